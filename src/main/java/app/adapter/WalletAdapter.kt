/*
 * Shows wallets as list rows with an animated or static avatar, a name and a balance that is
 * revealed on tap. Tapping the row reports mode 0 to the listener, and tapping the balance reports
 * mode 1. The balance tap also shows a spinner and asks the listener for the balance, which comes
 * back later through a callback. Each holder remembers the wallet it last bound, so a late answer
 * for a wallet it no longer shows is dropped.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemWalletBinding
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.models.WalletModel

class WalletAdapter(
    val context: Context,
    private var walletList: ArrayList<WalletModel>,
    val listener: WalletClickListener
) : RecyclerView.Adapter<WalletAdapter.WalletViewHolder>() {

    inner class WalletViewHolder(private val binding: ItemWalletBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * This is set on every bind, and the balance callback compares it by identity.
         */
        private var boundWallet: WalletModel? = null

        fun bind(wallet: WalletModel) {
            boundWallet = wallet
            // Determine if avatar is raw (0 or 1)
            if (wallet.isRaw == 1) {
                // raw avatar is shown as an animation
                binding.avatarImage.visibility = View.GONE
                binding.lottieView.visibility = View.VISIBLE
                // With isRaw equal to 1, the avatar value is handed to the Lottie view as its
                // animation; any other isRaw value takes the Glide path instead.
                binding.lottieView.setAnimation(wallet.avatar)
            } else {
                // otherwise load the avatar image with Glide
                binding.avatarImage.visibility = View.VISIBLE
                binding.lottieView.visibility = View.GONE
                Glide.with(context).load(wallet.avatar).into(binding.avatarImage)
            }

            binding.nameText.text = wallet.code.label
            binding.balanceText.text = "View Balance"
            // Every bind puts the row back into the idle View Balance state, since a recycled
            // holder may still show a spinner or an earlier wallet's balance.
            binding.progressBar.pauseAnimation()
            binding.progressBar.visibility = View.GONE
            binding.balanceText.visibility = View.VISIBLE

            // On click, mode 1 is reported first, then the text is swapped for the playing
            // spinner, and then the balance is requested.
            binding.balanceText.setOnClickListener {
                listener.onItemClick(wallet, 1)

                binding.progressBar.visibility = View.VISIBLE
                binding.progressBar.playAnimation()
                binding.balanceText.visibility = View.GONE

                listener.onBalanceRequested(wallet) { balance ->
                    if (boundWallet !== wallet) return@onBalanceRequested
                    binding.progressBar.visibility = View.GONE
                    binding.progressBar.pauseAnimation()
                    binding.balanceText.visibility = View.VISIBLE
                    // The Double keeps its default text form, so a balance of 1500.0 shows after
                    // the label as 1500.0.
                    binding.balanceText.text = context.getString(R.string.balance_label) + " " + balance
                }
            }

            binding.root.setOnClickListener {
                listener.onItemClick(wallet, 0)
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletViewHolder {
        val binding = ItemWalletBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WalletViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WalletViewHolder, position: Int) {
        holder.bind(walletList[position])
    }

    override fun getItemCount(): Int = walletList.size

    /**
     * The given list is held by reference, not copied, and every row is redrawn.
     */
    fun updateWallets(list: ArrayList<WalletModel>) {
        walletList = list
        notifyDataSetChanged()
    }

    interface WalletClickListener {
        fun onItemClick(wallet: WalletModel, mode: Int)
        /**
         * The adapter updates its views inside the callback it passes here.
         */
        fun onBalanceRequested(wallet: WalletModel, callback: (Double) -> Unit)
    }
}
