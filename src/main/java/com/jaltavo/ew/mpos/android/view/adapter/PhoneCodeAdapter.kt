/*
 * Lists countries with their phone codes for a searchable picker, mixing section header rows and
 * selectable country rows in one list. setData stores the popular and full lists and merges them,
 * while filterPhoneCodes either restores that merge for a blank query or rebuilds displayList from
 * matching entries with letter headers inserted, then refreshes. Any row with a blank nativeName
 * counts as a header. Tapping a country row passes the Country held in the view tag to the
 * registered listener.
 */
package com.jaltavo.ew.mpos.android.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltavo.ew.mpos.android.SearchPhoneCodeActivity
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.Country
import org.apache.commons.lang3.StringUtils
import java.util.Locale

class PhoneCodeAdapter(
    private val defaultCode: String,
    private val defaultName: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val headerViewType = 0
    private val itemViewType = 1

    private var listener: OnPhoneCodeSelectedListener? = null
    private var popularList: ArrayList<Country> = arrayListOf()
    private var sourceList: ArrayList<Country> = arrayListOf()
    private var displayList: ArrayList<Country> = arrayListOf()

    /**
     * A fresh list is built each time so displayList never shares storage with popularList or
     * sourceList; popular entries come first.
     */
    private fun mergeLists() {
        displayList = ArrayList()
        displayList.addAll(popularList)
        displayList.addAll(sourceList)
    }

    fun filterPhoneCodes(query: String) {
        if (StringUtils.isBlank(query)) {
            mergeLists()
        } else {
            val lowerCaseQuery = query.lowercase(Locale.getDefault())
            var englishName: String
            var sectionLetter = ""
            var sectionLetterPrev: String
            val filteredList = ArrayList<Country>()
            for (country in sourceList) {
                val phoneCode = "+" + country.phoneCode
                // Rows with a blank nativeName are skipped and only sourceList is searched, so
                // popular countries drop out during a query; names are compared lowercased in the
                // default locale and the code as text with a leading plus, so "96" or "+96" both
                // match code 966.
                if (StringUtils.isNotBlank(country.nativeName) && (country.name.lowercase(Locale.getDefault())
                        .contains(lowerCaseQuery) || country.nativeName.lowercase(Locale.getDefault())
                        .contains(lowerCaseQuery) || phoneCode.contains(lowerCaseQuery))
                ) {

                    // NOTE: Insert section headers
                    englishName = country.name
                    // A header is inserted whenever a match starts with a different letter from
                    // the previous match: matches Albania, Algeria, Bahrain give A, Albania,
                    // Algeria, B, Bahrain. An unsorted sourceList could repeat a letter.
                    sectionLetterPrev = sectionLetter
                    sectionLetter = englishName.substring(0, 1)
                    if (sectionLetter != sectionLetterPrev) {
                        // section header rows carry no native name
                        val sectionCountry = Country()
                        sectionCountry.name = sectionLetter
                        filteredList.add(sectionCountry)
                    }
                    filteredList.add(country)
                }
            }
            displayList = filteredList
        }

        // NOTE: Notify data changes
        notifyDataSetChanged()
    }

    /**
     * setData does not call notifyDataSetChanged itself, so the new lists appear only after a
     * later refresh such as filterPhoneCodes.
     */
    fun setData(
        popularList: ArrayList<Country>,
        sourceList: ArrayList<Country>
    ) {
        this.popularList = popularList
        this.sourceList = sourceList

        // NOTE: Merge popular countries and country list
        mergeLists()
    }

    fun setOnPhoneCodeSelectedListener(listener: OnPhoneCodeSelectedListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        return displayList.size
    }

    /**
     * Uses the same blank-nativeName test as filterPhoneCodes, so a synthetic header Country built
     * there binds as a section header.
     */
    override fun getItemViewType(position: Int): Int {
        val country = displayList[position]
        return if (StringUtils.isBlank(country.nativeName)) {
            // NOTE: Header Row
            headerViewType
        } else {
            // NOTE: Data Row
            itemViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (viewType == headerViewType) {
            val headerView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_phone_category, parent, false)

            viewHolder = SectionHeaderViewHolder(headerView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_phone_code, parent, false)
            // The listener is read at click time, so one set after rows are created is still used;
            // the Country comes from the tag set in onBindViewHolder.
            itemView.setOnClickListener { v ->
                listener?.onPhoneCodeSelected(v.tag as Country)
            }

            viewHolder = PhoneCodeViewHolder(itemView)
        }

        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val country = displayList[position]

        if (viewHolder is SectionHeaderViewHolder) {
            val holder = viewHolder // header row
            holder.titleView.text = country.name
        } else if (viewHolder is PhoneCodeViewHolder) {
            val holder = viewHolder // data row
            holder.nativeNameView.text = country.nativeName
            holder.englishNameView.text = country.name
            holder.phoneCodeView.text = java.lang.String.format("+%d", country.phoneCode)

            // Indicate which phone code is currently selected
            var visibility = View.VISIBLE

            // The check shows only when defaultCode without its first character equals the code
            // and the English name equals defaultName, e.g. "+966" matches phoneCode 966; a blank
            // defaultCode hides every check.
            if (StringUtils.isNotBlank(defaultCode)) {
                val phoneCode = "" + country.phoneCode
                if (phoneCode != defaultCode.substring(1) || country.name != defaultName) {
                    visibility = View.GONE
                }
            } else {
                visibility = View.GONE
            }
            holder.checkedView.visibility = visibility

            // Flag ids come from the activity cache keyed by English name; a missing or
            // non-positive id clears the image so a recycled row does not keep another country's
            // flag.
            val flagResId = (SearchPhoneCodeActivity.getCache()[country.name] as Int?) ?: -1
            if (flagResId > 0) {
                holder.flagView.setImageResource(flagResId)
            } else {
                holder.flagView.setImageBitmap(null)
            }
            holder.itemView.tag = country
        }
    }

    interface OnPhoneCodeSelectedListener {
        fun onPhoneCodeSelected(country: Country)
    }

    class SectionHeaderViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * The header layout's root view must itself be a TextView for this cast to succeed.
         */
        val titleView = itemView as TextView
    }

    class PhoneCodeViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val nativeNameView = itemView.findViewById<TextView>(R.id.tvNativeName)
        val englishNameView = itemView.findViewById<TextView>(R.id.tvEnglishName)
        val phoneCodeView = itemView.findViewById<TextView>(R.id.tvPhoneCode)
        val checkedView = itemView.findViewById<ImageView>(R.id.ivChecked)
        val flagView = itemView.findViewById<ImageView>(R.id.ivFlag)
    }
}
