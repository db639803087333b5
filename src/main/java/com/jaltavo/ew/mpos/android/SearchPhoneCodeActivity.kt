/*
 * Lets the user pick a country dialling code from a searchable list and returns it to the fragment
 * that started the screen. onCreate inflates the layout, binds the search and list views, and
 * builds the adapter from two database lists: the product's popular countries, and every country
 * grouped under first-letter headers. Each text change filters the adapter. Tapping an entry
 * returns "+code" and the country name with result code 123321, then closes the screen. The
 * companion object launches the activity and holds a static map shared by all instances in the
 * process.
 */
package com.jaltavo.ew.mpos.android

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.jaltavo.ew.mpos.android.lyca.R
import com.jaltavo.ew.mpos.android.model.Country
import com.jaltavo.ew.mpos.android.model.Product2
import com.jaltavo.ew.mpos.android.util.DensityUtils
import com.jaltavo.ew.mpos.android.view.SpacingItemDecoration
import com.jaltavo.ew.mpos.android.view.ViewUtils
import com.jaltavo.ew.mpos.android.view.adapter.PhoneCodeAdapter
import com.jaltavo.ew.mpos.common.api.model.Product_V_1_2_0
import dao2.PhoneCodeDao
import dao2.ProductDao
import database.DatabaseHelper
import org.apache.commons.lang3.StringUtils

class SearchPhoneCodeActivity : BaseActivity2() {

    private lateinit var searchView: SearchView
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: PhoneCodeAdapter

    companion object Launcher {

        private val phoneCodeCache = HashMap<String, Any>()

        /**
         * Delegates with request code 0.
         */
        fun start(fragment: Fragment, productId: String, phoneCode: String?, countryEnglishName: String?) {
            startForResult(fragment, productId, phoneCode, countryEnglishName, 0)
        }

        fun startForResult(fragment: Fragment, productId: String, phoneCode: String?, countryEnglishName: String?, requestCode: Int) {
            val intent = Intent(fragment.activity, SearchPhoneCodeActivity::class.java)
            intent.putExtra("productId", productId)
            // A null phone code is stored as "", so the extra is always a non-null string; the
            // country name may be stored as null.
            intent.putExtra("phoneCode", phoneCode ?: "")
            intent.putExtra("countryEnglishName", countryEnglishName)
            // The result comes back through the fragment's onActivityResult with this requestCode.
            fragment.startActivityForResult(intent, requestCode)
        }

        fun getCache(): HashMap<String, Any> {
            return phoneCodeCache
        }

        /**
         * populateCountryFlags is called only while the shared map is empty, so a filled map skips
         * the call.
         */
        fun preloadCache() {
            if (getCache().isEmpty()) {
                CountryFlags.populateCountryFlags()
            }
        }
    }

    /**
     * Rows arrive sorted by name, and a header Country holding only the first character is
     * inserted whenever that character changes; for example, Albania, Algeria, Belgium gives "A",
     * Albania, Algeria, "B", Belgium. The comparison is case-sensitive, and every name must be
     * non-empty because substring(0, 1) throws on an empty string.
     */
    private fun loadAllPhoneCodes(): ArrayList<Country> {
        val phoneCodeDao = PhoneCodeDao(DatabaseHelper.getInstance().readableDatabase)

        val phoneCodeList = ArrayList<Country>()

        // Starts as an empty string, so the first row always gets a header.
        var tempFirstKey = ""

        @Suppress("UNCHECKED_CAST")
        val phoneCodeDataList = phoneCodeDao.cursorToList(phoneCodeDao.queryOrderBy("name")) as List<Country>

        for (phoneCode in phoneCodeDataList) {
            val firstKey = phoneCode.name.substring(0, 1)
            if (firstKey != tempFirstKey) {
                val phoneCodeTip = Country()
                phoneCodeTip.name = firstKey
                phoneCodeList.add(phoneCodeTip)
                tempFirstKey = firstKey
            }
            phoneCodeList.add(phoneCode)
        }

        return phoneCodeList
    }

    /**
     * Looks up the product named by the productId extra and maps each comma-separated ISO2 code in
     * popularCountries to the first matching phone-code row, skipping codes with no match. For
     * "GB,FR,XX" the result is a "popular" header, the GB row and the FR row. A blank
     * popularCountries returns an empty list with no header.
     */
    private fun loadPopularPhoneCodes(): ArrayList<Country> {
        val db = DatabaseHelper.getInstance().readableDatabase
        val phoneCodeDao = PhoneCodeDao(db)
        val productDao = ProductDao(db)
        // The productId extra must resolve to a Product2 row; otherwise the cast throws.
        val product: Product_V_1_2_0 = productDao.findById(intent.getStringExtra("productId")) as Product2

        val phoneCodeList = ArrayList<Country>()

        if (StringUtils.isNotBlank(product.popularCountries)) {
            val phoneCodeTip = Country()
            phoneCodeTip.name = getString(R.string.label_popular)
            phoneCodeList.add(phoneCodeTip)
            for (countryCode in product.popularCountries.split(",")) {
                val phoneCode = phoneCodeDao.cursorToList(phoneCodeDao.queryByColumn(countryCode, "iso2_code"))
                if (phoneCode.isNotEmpty()) {
                    phoneCodeList.add(phoneCode[0] as Country)
                }
            }
        }

        return phoneCodeList
    }

    private fun setupAdapter() {
        // Passes the caller's current phone code and country name to the adapter.
        adapter = PhoneCodeAdapter(intent.getStringExtra("phoneCode") ?: "", intent.getStringExtra("countryEnglishName"))
        adapter.setData(loadPopularPhoneCodes(), loadAllPhoneCodes())
    }

    private fun bindViews() {
        searchView = findViewById(R.id.searchView)
        recyclerView = findViewById(R.id.recyclerView)
    }

    private fun setupViews() {
        ViewUtils.setFinishOnClick(this, R.id.componentTitleBarPrevButton, null)
        findViewById<TextView>(R.id.componentTitleBarText).text = getString(R.string.title_bar_text_search)

        val iconSize = DensityUtils.dpToPx(30)
        // These views come from io.weldaria.sdk.R ids and are resized to 30 dp and centred
        // vertically; both icons share the same LayoutParams object.
        val magIcon = searchView.findViewById<ImageView>(io.weldaria.sdk.R.id.search_mag_icon)
        val closeIcon = searchView.findViewById<ImageView>(io.weldaria.sdk.R.id.search_close_btn)
        val params = LinearLayout.LayoutParams(iconSize, iconSize).apply { gravity = Gravity.CENTER_VERTICAL }
        magIcon.layoutParams = params
        closeIcon.layoutParams = params

        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(SpacingItemDecoration(0, 2, 0, 0))

        adapter.setOnPhoneCodeSelectedListener(object : PhoneCodeAdapter.OnPhoneCodeSelectedListener {
            override fun onPhoneCodeSelected(phoneCode: Country) {
                val intent = Intent()
                // Prefixes "+" to the stored code, so 44 becomes "+44".
                intent.putExtra("phoneCode", "+${phoneCode.phoneCode}")
                intent.putExtra("countryEnglishName", phoneCode.name)
                // Uses 123321 rather than RESULT_OK, so the caller must check for this exact code.
                setResult(123321, intent)
                finish()
            }
        })

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; filtering
            // already happens on each change.
            override fun onQueryTextSubmit(query: String) = false
            override fun onQueryTextChange(newText: String): Boolean {
                adapter.filterPhoneCodes(newText)
                return true
            }
        })
    }

    /**
     * The order matters: setupViews reads searchView, recyclerView and adapter, so bindViews and
     * setupAdapter must run first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search_phone_code)
        bindViews()
        setupAdapter()
        setupViews()
    }
}
