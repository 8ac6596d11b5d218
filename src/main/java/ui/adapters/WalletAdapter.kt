/*
 * Shows wallets in a RecyclerView, each row with an animation, its code and a tappable balance
 * label. Row taps and balance taps go to the WalletClickListener, which receives 0 or 1 as the
 * second argument. A balance tap shows a loading animation until the listener's callback delivers
 * an amount, and the amount appears only if the holder still shows that wallet.
 */
package ui.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemWalletBinding
import app.wallet.data.WalletModel2
import com.dornevia.digitalservices.R

class WalletAdapter(
    val context: Context,
    private var walletList: ArrayList<WalletModel2>,
    val onItemClickListener: WalletClickListener
) : RecyclerView.Adapter<WalletAdapter.WalletViewHolder>() {

    interface WalletClickListener {
        /**
         * data is 0 for a row tap and 1 for a balance tap.
         */
        fun onItemClick(item: WalletModel2, data: Int)

        /**
         * The holder drops the callback's value if the row has been rebound to another wallet by
         * then.
         */
        fun onBalanceRequested(walletModel2: WalletModel2, callback: (Double) -> Unit)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setWallets(list: ArrayList<WalletModel2>) {
        // Keeps the caller's list itself, not a copy, and redraws every row.
        this.walletList = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return walletList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletViewHolder {
        val view = ItemWalletBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return WalletViewHolder(view)
    }

    override fun onBindViewHolder(holder: WalletViewHolder, position: Int) {
        holder.bind(walletList[position])
    }

    inner class WalletViewHolder(private val binding: ItemWalletBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Compared by identity in the balance callback, so a late result for a recycled row is
         * dropped.
         */
        private var boundWallet: WalletModel2? = null

        fun bind(wallet: WalletModel2) {
            boundWallet = wallet
            binding.walletAnimation.setAnimation(wallet.avatar)
            binding.walletName.text = wallet.code.toString()
            // Resets to the unloaded state on every bind, since a recycled holder may still show
            // another wallet's balance or spinner.
            binding.balanceText.text = "View Balance"
            binding.loadingView.pauseAnimation()
            binding.loadingView.visibility = View.GONE
            binding.balanceText.visibility = View.VISIBLE
            binding.balanceText.setOnClickListener { v: View? -> onViewBalanceClicked(wallet, v) }
            binding.root.setOnClickListener { view: View? ->
                onWalletClicked(
                    wallet,
                    view
                )
            }
        }

        private fun onViewBalanceClicked(wallet: WalletModel2, view: View?) {
            onItemClickListener.onItemClick(wallet, 1)
            binding.loadingView.visibility = View.VISIBLE
            binding.loadingView.playAnimation()
            binding.balanceText.visibility = View.GONE
            // Example: the holder is bound to wallet A and the user taps the balance, then the row
            // scrolls away and rebinds to B. When A's balance arrives, boundWallet is B, so ===
            // fails and B's row stays unchanged.
            onItemClickListener.onBalanceRequested(wallet) { balanceAmount: Double ->
                if (boundWallet === wallet) showBalance(
                    balanceAmount
                )
            }
        }

        private fun showBalance(balanceAmount: Double) {
            binding.loadingView.visibility = View.GONE
            binding.loadingView.pauseAnimation()
            binding.balanceText.visibility = View.VISIBLE
            // Joins the localized label, a space and the Double's default string, so 12.5 is shown
            // as the label followed by "12.5".
            binding.balanceText.text = context.getString(R.string.balance).toString() + " " +
                    balanceAmount.toString()
        }

        private fun onWalletClicked(wallet: WalletModel2, view: View?) {
            onItemClickListener.onItemClick(wallet, 0)
        }
    }
}
