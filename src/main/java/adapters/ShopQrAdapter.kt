package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dornevia.digitalservices.R
import shop.model.ShopQrData

/**
 * The QR codes assigned to one shop: the message, the UPI address and the QR image.
 */
class ShopQrAdapter(private val context: Context, private val qrList: ArrayList<ShopQrData>) :
    RecyclerView.Adapter<ShopQrAdapter.QrViewHolder>() {

    class QrViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val msgView: TextView = itemView.findViewById(R.id.tvQrMessage)
        val vpaView: TextView = itemView.findViewById(R.id.tvQrVpa)
        val qrImage: ImageView = itemView.findViewById(R.id.imgShopQr)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QrViewHolder =
        QrViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_qr_item, parent, false))

    override fun onBindViewHolder(holder: QrViewHolder, position: Int) {
        val qr = qrList[position]
        holder.msgView.text = qr.msg
        holder.vpaView.text = qr.vpa
        Glide.with(context).load(qr.qrCode).placeholder(R.drawable.other_service_placeholder).into(holder.qrImage)
    }

    override fun getItemCount(): Int = qrList.size
}
