/*
 * Turns a list of report records into RecyclerView rows that show a transaction id, status, lead
 * type, date, contact details, address and monthly income. onCreateViewHolder inflates one
 * CcPlReportBinding per row. onBindViewHolder takes the record at that position and passes it to
 * bindReport, which fills every text, colours the status and wires a button that shows or hides
 * the details section. The context and list are kept for the adapter's whole life and are read at
 * bind time.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CcPlReportBinding
import com.dornevia.digitalservices.R
import com.dornevia.digitalservices.pojos.CcPlReportModel

class CcPlReportAdapter(private val context: Context,private val list:ArrayList<CcPlReportModel>):
RecyclerView.Adapter<CcPlReportAdapter.CcPlReportViewHolder>(){
    /**
     * Inner so that it can reach the adapter's context for colour and string resources.
     */
    inner class CcPlReportViewHolder(private val binding:CcPlReportBinding):RecyclerView.ViewHolder(binding.root){
        fun bindReport(cpModel:CcPlReportModel){

            var txnId = "TxnId : "+cpModel.TxnId
            var status = "Status : "+cpModel.Status1
            binding.statusView.text = status
            binding.leadTypeView.text = cpModel.LeadType
            // A null or empty LeadType replaces the value set just above with the label "Lead".
            if(cpModel.LeadType.isNullOrEmpty()){
                binding.leadTypeView.text = "Lead"
            }

            // Lowercasing makes the match case-insensitive, so "PENDING" also gets colorPrimary. A
            // null Status1 leaves status1 null, which never equals "pending", so that row gets
            // green_800.
            var status1 = cpModel.Status1?.lowercase()

            if(status1.equals("pending")){
                binding.statusView.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary))
            }else{
                binding.statusView.setTextColor(ContextCompat.getColor(context,R.color.green_800))
            }

            // Holders are reused, so every bind collapses the details again; otherwise a row
            // expanded for an earlier record would open already expanded.
            binding.detailsLayout.visibility = View.GONE
            binding.toggleButton.text = context.getString(R.string.pay)
            // The listener captures this local, so the toggle state belongs to one bind call and
            // restarts at false, matching the GONE set above.
            var isExpanded = false

            binding.toggleButton.setOnClickListener(View.OnClickListener {

                if(isExpanded){
                    binding.detailsLayout.visibility = View.GONE
                    isExpanded = false
                    binding.toggleButton.text = context.getString(R.string.pay)
                }else{
                    binding.detailsLayout.visibility = View.VISIBLE
                    isExpanded = true
                    binding.toggleButton.text = context.getString(R.string.details)
                }
            })

            var id = cpModel.Id
            var txnDate = "Txn Date : "+cpModel.TxnDate
            // Kotlin string concatenation turns a null field into the text "null" in these lines.
            var details = "Name : "+cpModel.Name+" \nmobile_no : "+
                            cpModel.mobile_no+" \ncustomer_type : "+
                            cpModel.customer_type+" \nemail : "+
                            cpModel.email
            var address = "Address : "+cpModel.address+", "+
                           cpModel.landMark+", "+
                           cpModel.state+", "+
                           cpModel.pinCode

            binding.addressView.text = address
            binding.txnIdView.text = txnId
            binding.detailsView.text = details
            binding.txnDateView.text = txnDate
            binding.incomeView.text = "Monthly Income : "+cpModel.monthly_income

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CcPlReportViewHolder {
        val layoutInflater = LayoutInflater.from(context)

        val binding = CcPlReportBinding.inflate(layoutInflater,parent,false)

        return CcPlReportViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CcPlReportViewHolder, position: Int) {
        var ao = list[position]
        holder.bindReport(ao)
    }

}
