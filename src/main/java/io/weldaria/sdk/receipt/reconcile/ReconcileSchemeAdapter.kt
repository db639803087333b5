/*
 * Adapter that shows one row per reconciliation scheme from a fixed list. Each row binds the
 * scheme's English and Arabic label and then shows either its POS and host figures or a no-data
 * panel.
 */
package io.weldaria.sdk.receipt.reconcile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import io.weldaria.sdk.data.models.ReconciliationSchemes
import io.weldaria.sdk.databinding.LayoutCardSchemeDetailsBinding

internal class ReconcileSchemeAdapter(
    private val schemesList: List<ReconciliationSchemes>,
) : RecyclerView.Adapter<ReconcileSchemeAdapter.ReconciliationViewHolder>() {

    inner class ReconciliationViewHolder(val binding: LayoutCardSchemeDetailsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(schemeData: ReconciliationSchemes) {

            binding.schemeTextEn.text = schemeData.name.label.english
            binding.schemeTextAr.text = schemeData.name.label.arabic



            // A zero POS total count selects the no-data panel even when host totals are present;
            // POS figures are counts converted to text, while host figures are strings used as
            // they are.
            if (schemeData.pos.total.count != 0) {
                // Both panels are set in each branch because holders are recycled, so a row reused
                // from a no-data scheme must have its data panel shown again.
                binding.availableDataLayout.visibility = View.VISIBLE
                binding.noDataLayout.visibility = View.GONE

                binding.debitPos.text = schemeData.pos.debit.count.toString()
                binding.creditPos.text = schemeData.pos.credit.count.toString()
                binding.debitHost.text = schemeData.host.debit.total
                binding.creditHost.text = schemeData.host.credit.total

                binding.totalPos.text = schemeData.pos.total.count.toString()
                binding.totalHost.text = schemeData.host.total.total

            } else {
                binding.availableDataLayout.visibility = View.GONE
                binding.noDataLayout.visibility = View.VISIBLE
            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReconciliationViewHolder {

        val binding = LayoutCardSchemeDetailsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ReconciliationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ReconciliationViewHolder, position: Int) {
        holder.bind(schemesList[position])
    }

    override fun getItemCount(): Int = schemesList.size


}
