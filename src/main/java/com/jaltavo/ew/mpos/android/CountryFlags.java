/*
 * Fills a shared name-to-flag map with one entry per country or territory, keyed by its English
 * display name and holding the id of its flag drawable. populateCountryFlags only adds or replaces
 * entries and never clears the map, so calling it again leaves the same content, and entries put
 * under other keys stay. Values are stored as boxed Integer ids in a map typed to Object, so
 * readers must cast them back before using them as drawable ids.
 */
package com.jaltavo.ew.mpos.android;

import com.jaltavo.ew.mpos.android.lyca.R;

import java.util.HashMap;

/**
 * Abstract with only a static method, so it serves as a holder and cannot be instantiated itself.
 */
public abstract class CountryFlags {
    /**
     * Lookups of these names return null from the map until this has run, unless other code has
     * put them.
     */
    public static final void populateCountryFlags() {
        // The entries are written into the shared cache of SearchPhoneCodeActivity.
        HashMap<String,Object> flags = SearchPhoneCodeActivity.Launcher.getCache();
        // Each put maps an exact display name to a drawable id, so "Afghanistan" yields
        // R.drawable.ic_flag_af, while a lookup of "afghanistan" returns null because keys are
        // case-sensitive.
        flags.put("Afghanistan", R.drawable.ic_flag_af);
        flags.put("Albania", R.drawable.ic_flag_al);

        // The drawable suffix does not follow the English spelling, as Algeria maps to ic_flag_dz,
        // so a new entry needs its resource name checked rather than derived from the key.
        flags.put("Algeria", R.drawable.ic_flag_dz);
        flags.put("Andorra", R.drawable.ic_flag_ad);
        flags.put("Angola", R.drawable.ic_flag_ao);
        flags.put("Anguilla", R.drawable.ic_flag_ai);
        // Keys keep their spaces and the word "and" as written; "Antigua & Barbuda" would be a
        // separate key with no flag.
        flags.put("Antigua and Barbuda", R.drawable.ic_flag_ag);
        flags.put("Argentina", R.drawable.ic_flag_ar);

        flags.put("Armenia", R.drawable.ic_flag_am);
        flags.put("Aruba", R.drawable.ic_flag_aw);
        flags.put("Australia", R.drawable.ic_flag_au);
        flags.put("Austria", R.drawable.ic_flag_at);
        flags.put("Azerbaijan", R.drawable.ic_flag_az);
        flags.put("Bahamas", R.drawable.ic_flag_bs);

        flags.put("Bahrain", R.drawable.ic_flag_bh);
        flags.put("Bangladesh", R.drawable.ic_flag_bd);
        flags.put("Barbados", R.drawable.ic_flag_bb);
        flags.put("Belarus", R.drawable.ic_flag_by);
        flags.put("Belgium", R.drawable.ic_flag_be);
        flags.put("Belize", R.drawable.ic_flag_bz);

        flags.put("Benin", R.drawable.ic_flag_bj);
        flags.put("Bermuda", R.drawable.ic_flag_bm);
        flags.put("Bhutan", R.drawable.ic_flag_bt);
        flags.put("Bolivia", R.drawable.ic_flag_bo);
        flags.put("Bosnia and Herzegovina", R.drawable.ic_flag_ba);
        flags.put("Botswana", R.drawable.ic_flag_bw);

        flags.put("Brazil", R.drawable.ic_flag_br);
        // A repeated key would make HashMap.put keep only the later id, so adding a name already
        // listed replaces its flag rather than adding a second one.
        flags.put("British Virgin Islands", R.drawable.ic_flag_vg);
        flags.put("Brunei", R.drawable.ic_flag_bn);
        flags.put("Bulgaria", R.drawable.ic_flag_bg);
        flags.put("Burkina Faso", R.drawable.ic_flag_bf);
        flags.put("Burundi", R.drawable.ic_flag_bi);

        // Cambodia maps to ic_flag_kh and Comoros to ic_flag_km, so neighbouring keys can have
        // unrelated suffixes.
        flags.put("Cambodia", R.drawable.ic_flag_kh);
        flags.put("Cameroon", R.drawable.ic_flag_cm);
        flags.put("Canada", R.drawable.ic_flag_ca);
        flags.put("Cape Verde", R.drawable.ic_flag_cv);
        flags.put("Cayman Islands", R.drawable.ic_flag_ky);
        flags.put("Central African Republic", R.drawable.ic_flag_cf);

        flags.put("Chad", R.drawable.ic_flag_td);
        flags.put("Chile", R.drawable.ic_flag_cl);
        flags.put("China", R.drawable.ic_flag_cn);
        flags.put("Colombia", R.drawable.ic_flag_co);
        flags.put("Comoros", R.drawable.ic_flag_km);
        flags.put("Costa Rica", R.drawable.ic_flag_cr);

        flags.put("Croatia", R.drawable.ic_flag_hr);
        flags.put("Cuba", R.drawable.ic_flag_cu);
        flags.put("Cyprus", R.drawable.ic_flag_cy);
        flags.put("Czech Republic", R.drawable.ic_flag_cz);
        // Both Congo states appear under full names, Democratic Republic of the Congo here and
        // Republic of the Congo below, so a plain "Congo" finds nothing.
        flags.put("Democratic Republic of the Congo", R.drawable.ic_flag_cd);
        flags.put("Denmark", R.drawable.ic_flag_dk);

        flags.put("Djibouti", R.drawable.ic_flag_dj);
        flags.put("Dominica", R.drawable.ic_flag_dm);
        flags.put("Dominican Republic", R.drawable.ic_flag_do);
        // Blank lines only group the source; insertion order has no effect, since a HashMap keeps
        // no order.
        flags.put("East Timor", R.drawable.ic_flag_tl);

        flags.put("Ecuador", R.drawable.ic_flag_ec);
        flags.put("Egypt", R.drawable.ic_flag_eg);
        flags.put("El Salvador", R.drawable.ic_flag_sv);
        flags.put("Equatorial Guinea", R.drawable.ic_flag_gq);
        flags.put("Eritrea", R.drawable.ic_flag_er);
        flags.put("Estonia", R.drawable.ic_flag_ee);

        flags.put("Ethiopia", R.drawable.ic_flag_et);
        // Territories such as the Falkland Islands sit in the same map as states, keyed the same
        // way.
        flags.put("Falkland Islands", R.drawable.ic_flag_fk);
        flags.put("Fiji", R.drawable.ic_flag_fj);
        flags.put("Finland", R.drawable.ic_flag_fi);
        flags.put("France", R.drawable.ic_flag_fr);
        flags.put("French Polynesia", R.drawable.ic_flag_pf);

        flags.put("Gabon", R.drawable.ic_flag_ga);
        flags.put("Gambia", R.drawable.ic_flag_gm);
        flags.put("Georgia", R.drawable.ic_flag_ge);
        flags.put("Germany", R.drawable.ic_flag_de);
        flags.put("Ghana", R.drawable.ic_flag_gh);
        flags.put("Gibraltar", R.drawable.ic_flag_gi);

        flags.put("Greece", R.drawable.ic_flag_gr);
        flags.put("Grenada", R.drawable.ic_flag_gd);
        flags.put("Guatemala", R.drawable.ic_flag_gt);
        flags.put("Guernsey", R.drawable.ic_flag_gg);
        flags.put("Guinea", R.drawable.ic_flag_gn);
        // Guinea, Guinea-Bissau and Equatorial Guinea are distinct keys, and the hyphen is part of
        // Guinea-Bissau's key.
        flags.put("Guinea-Bissau", R.drawable.ic_flag_gw);

        flags.put("Guyana", R.drawable.ic_flag_gy);
        flags.put("Haiti", R.drawable.ic_flag_ht);
        flags.put("Honduras", R.drawable.ic_flag_hn);
        // Hong Kong and, further down, Macao have their own keys and flags, separate from China's
        // entry.
        flags.put("Hong Kong", R.drawable.ic_flag_hk);
        flags.put("Hungary", R.drawable.ic_flag_hu);

        flags.put("Iceland", R.drawable.ic_flag_is);
        flags.put("India", R.drawable.ic_flag_in);
        flags.put("Indonesia", R.drawable.ic_flag_id);
        flags.put("Iran", R.drawable.ic_flag_ir);
        flags.put("Iraq", R.drawable.ic_flag_iq);

        flags.put("Ireland", R.drawable.ic_flag_ie);
        // Crown dependencies such as the Isle of Man have their own entries, as do Guernsey and
        // Jersey.
        flags.put("Isle of Man", R.drawable.ic_flag_im);
        flags.put("Israel", R.drawable.ic_flag_il);
        flags.put("Italy", R.drawable.ic_flag_it);
        // Ivory Coast is keyed by its English name, so only that exact spelling returns
        // ic_flag_ci.
        flags.put("Ivory Coast", R.drawable.ic_flag_ci);
        flags.put("Jamaica", R.drawable.ic_flag_jm);

        flags.put("Japan", R.drawable.ic_flag_jp);
        flags.put("Jersey", R.drawable.ic_flag_je);
        flags.put("Jordan", R.drawable.ic_flag_jo);
        flags.put("Kazakhstan", R.drawable.ic_flag_kz);
        flags.put("Kenya", R.drawable.ic_flag_ke);
        flags.put("Kuwait", R.drawable.ic_flag_kw);

        flags.put("Kyrgyzstan", R.drawable.ic_flag_kg);
        flags.put("Laos", R.drawable.ic_flag_la);
        flags.put("Latvia", R.drawable.ic_flag_lv);
        flags.put("Lebanon", R.drawable.ic_flag_lb);
        flags.put("Lesotho", R.drawable.ic_flag_ls);
        flags.put("Liberia", R.drawable.ic_flag_lr);

        flags.put("Libya", R.drawable.ic_flag_ly);
        flags.put("Liechtenstein", R.drawable.ic_flag_li);
        flags.put("Lithuania", R.drawable.ic_flag_lt);
        flags.put("Luxembourg", R.drawable.ic_flag_lu);
        flags.put("Macao", R.drawable.ic_flag_mo);
        // Names are stored as written here; a lookup must use this form, as "Macedonia" or
        // "Swaziland", to get the flag.
        flags.put("Macedonia", R.drawable.ic_flag_mk);

        flags.put("Madagascar", R.drawable.ic_flag_mg);
        flags.put("Malawi", R.drawable.ic_flag_mw);
        flags.put("Malaysia", R.drawable.ic_flag_my);
        flags.put("Maldives", R.drawable.ic_flag_mv);
        flags.put("Mali", R.drawable.ic_flag_ml);
        flags.put("Malta", R.drawable.ic_flag_mt);

        flags.put("Mauritania", R.drawable.ic_flag_mr);
        flags.put("Mauritius", R.drawable.ic_flag_mu);
        flags.put("Mexico", R.drawable.ic_flag_mx);
        flags.put("Micronesia", R.drawable.ic_flag_fm);
        flags.put("Moldova", R.drawable.ic_flag_md);
        flags.put("Monaco", R.drawable.ic_flag_mc);

        flags.put("Mongolia", R.drawable.ic_flag_mn);
        flags.put("Montenegro", R.drawable.ic_flag_me);
        flags.put("Montserrat", R.drawable.ic_flag_ms);
        flags.put("Morocco", R.drawable.ic_flag_ma);
        flags.put("Mozambique", R.drawable.ic_flag_mz);
        // The square brackets are part of the key, so "Myanmar" alone returns null.
        flags.put("Myanmar [Burma]", R.drawable.ic_flag_mm);

        flags.put("Namibia", R.drawable.ic_flag_na);
        flags.put("Nepal", R.drawable.ic_flag_np);
        flags.put("Netherlands", R.drawable.ic_flag_nl);
        flags.put("New Zealand", R.drawable.ic_flag_nz);
        flags.put("Nicaragua", R.drawable.ic_flag_ni);
        flags.put("Niger", R.drawable.ic_flag_ne);

        flags.put("Nigeria", R.drawable.ic_flag_ng);
        // North Korea and South Korea are separate keys; neither matches a plain "Korea".
        flags.put("North Korea", R.drawable.ic_flag_kp);
        flags.put("Norway", R.drawable.ic_flag_no);
        flags.put("Oman", R.drawable.ic_flag_om);
        flags.put("Pakistan", R.drawable.ic_flag_pk);

        flags.put("Palau", R.drawable.ic_flag_pw);
        flags.put("Panama", R.drawable.ic_flag_pa);
        flags.put("Papua New Guinea", R.drawable.ic_flag_pg);
        flags.put("Paraguay", R.drawable.ic_flag_py);
        flags.put("Peru", R.drawable.ic_flag_pe);
        flags.put("Philippines", R.drawable.ic_flag_ph);

        flags.put("Poland", R.drawable.ic_flag_pl);
        flags.put("Portugal", R.drawable.ic_flag_pt);
        flags.put("Puerto Rico", R.drawable.ic_flag_pr);
        flags.put("Qatar", R.drawable.ic_flag_qa);
        flags.put("Republic of the Congo", R.drawable.ic_flag_cg);
        flags.put("Romania", R.drawable.ic_flag_ro);

        flags.put("Russia", R.drawable.ic_flag_ru);
        flags.put("Rwanda", R.drawable.ic_flag_rw);
        // Keys beginning with "Saint" are spelled out in full, so abbreviated forms such as "St
        // Lucia" find no entry.
        flags.put("Saint Helena", R.drawable.ic_flag_sh);
        flags.put("Saint Kitts and Nevis", R.drawable.ic_flag_kn);
        flags.put("Saint Lucia", R.drawable.ic_flag_lc);
        flags.put("Saint Vincent and the Grenadines", R.drawable.ic_flag_vc);

        flags.put("Samoa", R.drawable.ic_flag_ws);
        flags.put("San Marino", R.drawable.ic_flag_sm);
        flags.put("Saudi Arabia", R.drawable.ic_flag_sa);
        flags.put("Senegal", R.drawable.ic_flag_sn);
        // Serbia uses ic_flag_rs while Russia uses ic_flag_ru, so similar suffixes belong to
        // different keys and are easy to swap when editing.
        flags.put("Serbia", R.drawable.ic_flag_rs);
        flags.put("Seychelles", R.drawable.ic_flag_sc);

        flags.put("Sierra Leone", R.drawable.ic_flag_sl);
        flags.put("Singapore", R.drawable.ic_flag_sg);
        flags.put("Slovakia", R.drawable.ic_flag_sk);
        flags.put("Slovenia", R.drawable.ic_flag_si);
        flags.put("Solomon Islands", R.drawable.ic_flag_sb);
        flags.put("Somalia", R.drawable.ic_flag_so);

        flags.put("South Africa", R.drawable.ic_flag_za);
        flags.put("South Korea", R.drawable.ic_flag_kr);
        flags.put("Spain", R.drawable.ic_flag_es);
        flags.put("Sri Lanka", R.drawable.ic_flag_lk);
        flags.put("Sudan", R.drawable.ic_flag_sd);
        flags.put("Suriname", R.drawable.ic_flag_sr);

        flags.put("Swaziland", R.drawable.ic_flag_sz);
        flags.put("Sweden", R.drawable.ic_flag_se);
        flags.put("Switzerland", R.drawable.ic_flag_ch);
        flags.put("Syria", R.drawable.ic_flag_sy);
        // The accented characters are written as Unicode escapes, so the key holds ã, é and í
        // whatever the source file encoding; a lookup must use the same accented characters.
        flags.put("S\u00e3o Tom\u00e9 and Pr\u00edncipe", R.drawable.ic_flag_st);

        flags.put("Taiwan", R.drawable.ic_flag_tw);
        flags.put("Tajikistan", R.drawable.ic_flag_tj);
        flags.put("Tanzania", R.drawable.ic_flag_tz);
        flags.put("Thailand", R.drawable.ic_flag_th);
        flags.put("Togo", R.drawable.ic_flag_tg);
        flags.put("Tonga", R.drawable.ic_flag_to);

        flags.put("Trinidad and Tobago", R.drawable.ic_flag_tt);
        flags.put("Tunisia", R.drawable.ic_flag_tn);
        flags.put("Turkey", R.drawable.ic_flag_tr);
        flags.put("Turkmenistan", R.drawable.ic_flag_tm);
        flags.put("Turks and Caicos Islands", R.drawable.ic_flag_tc);

        flags.put("Uganda", R.drawable.ic_flag_ug);
        flags.put("Ukraine", R.drawable.ic_flag_ua);
        flags.put("United Arab Emirates", R.drawable.ic_flag_ae);
        // The United Kingdom maps to ic_flag_gb, another case where the suffix differs from the
        // name's initials.
        flags.put("United Kingdom", R.drawable.ic_flag_gb);
        // Short names are used, so "United States of America" would not match this key.
        flags.put("United States", R.drawable.ic_flag_us);
        flags.put("Uruguay", R.drawable.ic_flag_uy);

        flags.put("Uzbekistan", R.drawable.ic_flag_uz);
        flags.put("Vanuatu", R.drawable.ic_flag_vu);
        flags.put("Venezuela", R.drawable.ic_flag_ve);
        flags.put("Vietnam", R.drawable.ic_flag_vn);
        flags.put("Yemen", R.drawable.ic_flag_ye);

        flags.put("Zambia", R.drawable.ic_flag_zm);
        // The last put; once it returns, every name above is present in the shared cache.
        flags.put("Zimbabwe", R.drawable.ic_flag_zw);
    }
}
