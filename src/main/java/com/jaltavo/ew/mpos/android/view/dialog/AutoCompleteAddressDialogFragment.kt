/*
 * Shows a full-screen address search that asks the Google Places SDK for address predictions as
 * the user types, and hands one confirmed address string back to the caller. Text changes are
 * debounced, then searchAddresses fills AddressAdapter. Tapping a row stores that prediction in
 * predictions, which enables the confirm button, and confirming fetches the place to read its
 * address. Every prediction request and the fetch share one session token. Places.initialize in
 * onCreate must run before placesClient is first used, and the lazy creation delays that until the
 * first search.
 */
package com.jaltavo.ew.mpos.android.view.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import app.databinding.AddressBinding

import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.jaltavo.ew.mpos.android.app.EwMposApplication
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.view.SpacingItemDecoration

import dao2.LogDao

import java.util.Collections
import java.util.Locale

/**
 * initialAddress prefills the field and starts a search when it is not blank; onItemClickListener
 * receives the fetched address just before the dialog dismisses itself.
 */
class AutoCompleteAddressDialogFragment(
    private val initialAddress: String,
    private val onItemClickListener: (String) -> Unit
) : BaseDialogFragment() {
    private lateinit var binding: AddressBinding
    private val placesClient by lazy { Places.createClient(requireContext()) }
    private val sessionToken = AutocompleteSessionToken.newInstance()
    /**
     * Holds the prediction the user picked, or null while none is picked; every edit of the text
     * resets it to null, so confirming needs a fresh pick.
     */
    private val predictions = MutableLiveData<AutocompletePrediction?>()
    /**
     * Read once at construction; blank or ALL means no country filter, otherwise a comma list such
     * as US,CA becomes two country codes.
     */
    private val countries = EwMposApplication.getInstance().profilePreferences.getMpValue("SET_COUNTRIES", "")
    /**
     * Latest non-blank text, sent as the query and compared against by each delayed search.
     */
    private var query = ""
    private val adapter = AddressAdapter(::onItemClicked)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
        )
        Places.initialize(
            EwMposApplication.getInstance().applicationContext,
            EwMposApplication.getInstance().getString(R.string.google_place_api_key),
            Locale.US
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<AddressBinding>(
            inflater,
            R.layout.dialog_auto_complete_address,
            container,
            false
        )
        val etAddress = binding.etAddress
        // Prefilling happens before the watcher is attached, so it neither resets predictions nor
        // schedules a delayed search; the search runs at once instead.
        if(initialAddress.isNotBlank()) {
            etAddress.setText(initialAddress)
            query = initialAddress
            searchAddresses()
            etAddress.setSelection(initialAddress.length-1)
        }
        etAddress.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                predictions.value = null
                // Blank text clears the selection but neither searches nor changes the list or
                // query.
                if(!s.isNullOrBlank()) {
                    val currQuery = s.toString()
                    query = currQuery
                    // Search only if the text has not changed during the delay
                    etAddress.handler.postDelayed({
                        // Typing ab then abc within 500 ms leaves the first runnable seeing query
                        // abc, so only the abc search runs.
                        if(currQuery == query) {
                            searchAddresses()
                        }
                    }, 500)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(SpacingItemDecoration(0, 0, 0, 2))
        binding.rootLayout.setOnClickListener(::onCloseClicked)
        binding.btnConfirm.setOnClickListener(::onFetchPlaceClicked)
        // The warning shows and confirm is disabled while no prediction is picked.
        predictions.observe(this) {
            binding.tvWarning.visibility = if (it == null) View.VISIBLE else View.GONE
            binding.btnConfirm.isEnabled = it != null
        }
        return binding.root
    }

    /**
     * Limits results to address types and replaces the adapter's rows on success; on failure
     * onSearchFailed hides the progress bar instead.
     */
    private fun searchAddresses() {
        binding.progressBar.visibility = View.VISIBLE
        FindAutocompletePredictionsRequest.builder()
            .also {
                if(countries.isNotBlank() && countries != "ALL") {
                    it.setCountries(countries.split(","))
                }
            }
            .setSessionToken(sessionToken)
            .setTypesFilter(Collections.singletonList("address"))
            .setQuery(query)
            .build()
            .let(placesClient::findAutocompletePredictions)
            .addOnSuccessListener {
                binding.progressBar.visibility = View.GONE
                adapter.setItems(it.autocompletePredictions)
            }
            .addOnFailureListener(::onSearchFailed)
    }

    private fun onFetchPlaceClicked(view: View) {
        // A fetch is sent only when there are rows and a prediction has been picked.
        if (adapter.itemCount == 0 || predictions.value == null) {
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        // Asks only for the ID, name and address of the picked place, under the same session token
        // as the searches.
        placesClient.fetchPlace(
            FetchPlaceRequest
                .builder(
                    predictions.value?.placeId.toString(),
                    listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS)
                )
                .setSessionToken(sessionToken)
                .build()
        ).addOnSuccessListener {
            binding.progressBar.visibility = View.GONE
            // A blank address logs the place id and leaves the dialog open with the progress bar
            // hidden.
            if(!it.place.address.isNullOrBlank()) {
                onItemClickListener(it.place.address)
                dismiss()
            } else {
                LogDao.saveLog("FETCH PLACE", "id = ${it.place.id}")
            }
        }.addOnFailureListener(::onFetchPlaceFailed)
    }

    private fun onItemClicked(item: AutocompletePrediction) {
        // The watcher fires during setText and passes null. Setting item after it keeps item as
        // the last value. A delayed search for the full text follows.
        binding.etAddress.setText(item.getFullText(null))
        predictions.value = item
    }

    /**
     * The failure may arrive without an exception, in which case a marker entry is logged.
     */
    private fun onSearchFailed(exception: Exception?) {
        binding.progressBar.visibility = View.GONE
        exception?.let {
            LogDao.logError("ADDRESS", it)
        } ?: kotlin.run {
            LogDao.saveLog("ADDRESS", "NULL EXCEPTION")
        }
    }

    private fun onFetchPlaceFailed(exception: Exception) {
        binding.progressBar.visibility = View.GONE
        exception.printStackTrace()
        LogDao.logError("FETCH PLACE", exception)
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Each row's view carries its prediction in its tag, so the single click listener set per view
     * finds what was tapped.
     */
    class AddressAdapter(private val onItemClickListener: (AutocompletePrediction) -> Unit) :
        RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {
        private val items = mutableListOf<AutocompletePrediction>()

        @SuppressLint("NotifyDataSetChanged")
        fun setItems(value: List<AutocompletePrediction>) {
            items.clear()
            items.addAll(value)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
            return LayoutInflater.from(parent.context)
                .inflate(R.layout.item_auto_complete_address, parent, false)
                .apply { setOnClickListener(::onItemClicked) }
                .let(::AddressViewHolder)
        }

        override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
            items[position]
                .let { item ->
                    item.getFullText(null).also { holder.textView.text = it }
                    holder.textView.tag = item
                }
        }

        override fun getItemCount() = items.size

        /**
         * Empties the list before reporting the pick; the delayed search scheduled by the
         * resulting text change fills it again.
         */
        private fun onItemClicked(view: View) {
            notifyItemRangeRemoved(0, items.size)
            items.clear()
            onItemClickListener(view.tag as AutocompletePrediction)
        }

        class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The item layout's root must be a TextView, or this cast throws.
             */
            val textView = itemView as TextView
        }
    }

}
