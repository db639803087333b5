/*
 * Resolves inflated data-binding layouts to the binding objects that drive them. A layout resource
 * id is first reduced to a small internal number through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder
 * then checks the root view's tag against the expected "layout/<name>_0" string and constructs the
 * matching binding class. Two further tables run the other way: InnerLayoutIdLookup turns such a
 * tag back into a resource id for getLayoutId, and InnerBrLookup names binding variable ids for
 * convertBrIdToString. All tables are static and filled once, and the internal constants,
 * INTERNAL_LAYOUT_ID_LOOKUP, the switch and InnerLayoutIdLookup must each cover the same 42
 * layouts to stay consistent.
 */
package com.jaltavo.ew.mpos.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AddBalanceBinding;
import app.databinding.OfflinePinCodeDetailBinding;
import app.databinding.ActivityOpenDocProfileBinding;
import app.databinding.WalletSummaryBinding;
import app.databinding.AccountTopupBindingImpl;
import app.databinding.AddressBindingImpl;
import app.databinding.CameraMrzBinding;
import app.databinding.CategoryBindingImpl;
import app.databinding.AmountRowBinding;
import app.databinding.DeliveryTypeInputBindingImpl;
import databinding.FragmentOrderSelectProductBinding;
import app.databinding.IntegrationBalanceBinding;
import app.databinding.IntegrationDetailBindingImpl;
import app.databinding.MenuButtonsBindingImpl;
import app.databinding.MerchantStatusBindingImpl;
import app.databinding.MessageContentBindingImpl;
import app.databinding.PaymentTypeBindingImpl;
import app.databinding.PictureListBinding;
import app.databinding.PrintTitleBarBindingImpl;
import app.databinding.PrintTotalsBindingImpl;
import app.databinding.ProductDeliveryBindingImpl;
import app.databinding.ProductDetailsBindingImpl;
import app.databinding.ProductInfoBindingImpl;
import app.databinding.ProductPaymentBinding;
import app.databinding.ProductScreenBinding;
import app.databinding.ProductSearchBindingImpl;
import app.databinding.ProviderSeekBarBinding;
import app.databinding.ProviderSummaryBinding;
import app.databinding.QuantityBinding;
import app.databinding.QuantityConfirmBindingImpl;
import app.databinding.RecyclerQuantityBinding;
import app.databinding.ReportFilterBindingImpl;
import app.databinding.ServerSettingsBinding;
import app.databinding.SummaryRowBindingImpl;
import app.databinding.TextBinding;
import app.databinding.TitleBarBindingImpl;
import app.databinding.TitleBarLayoutBinding;
import app.databinding.TitledListBindingImpl;
import app.databinding.TodayYesterdayBinding;
import app.databinding.TotalsBinding;
import app.databinding.TotalsListBindingImpl;
import app.databinding.TransactionListBindingImpl;

import com.jaltavo.ew.mpos.android.lyca.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

      /**
       * Internal layout numbers run from 1 to 42 with no gaps, and 0 is left free because
       * SparseIntArray.get returns 0 for a key it does not hold, which getDataBinder reads as "not
       * one of these layouts". Adding a layout needs the next free number here, a put in the
       * static block below, a switch case in getDataBinder and an entry in InnerLayoutIdLookup.
       */
      private static final int LAYOUT_ACTIVITYADDBALANCE = 1;

      private static final int LAYOUT_ACTIVITYBASEREPORTSALES = 2;

      private static final int LAYOUT_ACTIVITYBUSINESSDAY = 3;

      private static final int LAYOUT_ACTIVITYCANCELORDER = 4;

      private static final int LAYOUT_ACTIVITYCATEGORY = 5;

      private static final int LAYOUT_ACTIVITYDETAILEDSALES = 6;

      private static final int LAYOUT_ACTIVITYDEVELOPER = 7;

      private static final int LAYOUT_ACTIVITYDOWNLOADORDER = 8;

      private static final int LAYOUT_ACTIVITYGATEWAY = 9;

      private static final int LAYOUT_ACTIVITYLASTCONFIRMATION = 10;

      private static final int LAYOUT_ACTIVITYMERCHANTSTATUS = 11;

      private static final int LAYOUT_ACTIVITYMESSAGECONTENT = 12;

      private static final int LAYOUT_ACTIVITYMICROCREDIT = 13;

      private static final int LAYOUT_ACTIVITYOFFLINEPINCODEDETAIL = 14;

      private static final int LAYOUT_ACTIVITYOPENDOCPROFILE = 15;

      private static final int LAYOUT_ACTIVITYORDERREPORT = 16;

      private static final int LAYOUT_ACTIVITYORDERSTOCK = 17;

      private static final int LAYOUT_ACTIVITYPAYMENTCOMMISSION = 18;

      private static final int LAYOUT_ACTIVITYPAYMENTHISTORY = 19;

      private static final int LAYOUT_ACTIVITYPAYMENTMAJAZWALLET = 20;

      private static final int LAYOUT_ACTIVITYPRODUCT = 21;

      private static final int LAYOUT_ACTIVITYPROVIDER = 22;

      private static final int LAYOUT_ACTIVITYTAKEMULTIPLEPICTURE = 23;

      private static final int LAYOUT_ACTIVITYTRANSACTIONPAGING = 24;

      /**
       * Numbers 25 to 32 belong to the component_ layouts, 33 to the dialog and 34 to 42 to the
       * fragment_ layouts. They follow the alphabetical order of the layout names, but only the
       * values matter to the switch, not their order.
       */
      private static final int LAYOUT_COMPONENTDELIVERYTYPEINPUT = 25;

      private static final int LAYOUT_COMPONENTINPUTDATATYPE = 26;

      private static final int LAYOUT_COMPONENTMERCHANTSTATUSROW = 27;

      private static final int LAYOUT_COMPONENTPRODUCTINFO = 28;

      private static final int LAYOUT_COMPONENTTITLEBARPRINT = 29;

      private static final int LAYOUT_COMPONENTTITLEBARTEXT = 30;

      private static final int LAYOUT_COMPONENTTITLEBARWITHICON = 31;

      private static final int LAYOUT_COMPONENTTITLEBARWITHTEXTWITHPREVBUTTON = 32;

      private static final int LAYOUT_DIALOGAUTOCOMPLETEADDRESS = 33;

      private static final int LAYOUT_FRAGMENTCAMERAXCROP = 34;

      private static final int LAYOUT_FRAGMENTDTUPRODUCT = 35;

      private static final int LAYOUT_FRAGMENTDTUAPRODUCT = 36;

      private static final int LAYOUT_FRAGMENTEVDPRODUCT = 37;

      private static final int LAYOUT_FRAGMENTINTEGRATIONCOLLECTION = 38;

      private static final int LAYOUT_FRAGMENTMAKEORDERCONFIRM = 39;

      private static final int LAYOUT_FRAGMENTORDERSELECTPRODUCT = 40;

      private static final int LAYOUT_FRAGMENTPRODUCTINFO = 41;

      private static final int LAYOUT_FRAGMENTSSNPRODUCT = 42;

      /**
       * Keyed by R.layout resource id and valued by the internal numbers above; the initial
       * capacity of 42 equals the number of puts in the static block.
       */
      private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(42);

      static {
        // Each put links one layout resource to its internal number; for example
        // R.layout.activity_add_balance maps to 1, so getDataBinder reaches the
        // LAYOUT_ACTIVITYADDBALANCE case for that resource. A layout left out of this block falls
        // through to the null return in getDataBinder even if it has a switch case.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_balance, LAYOUT_ACTIVITYADDBALANCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_base_report_sales, LAYOUT_ACTIVITYBASEREPORTSALES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_business_day, LAYOUT_ACTIVITYBUSINESSDAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cancel_order, LAYOUT_ACTIVITYCANCELORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category, LAYOUT_ACTIVITYCATEGORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detailed_sales, LAYOUT_ACTIVITYDETAILEDSALES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_developer, LAYOUT_ACTIVITYDEVELOPER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download_order, LAYOUT_ACTIVITYDOWNLOADORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gateway, LAYOUT_ACTIVITYGATEWAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_last_confirmation, LAYOUT_ACTIVITYLASTCONFIRMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_merchant_status, LAYOUT_ACTIVITYMERCHANTSTATUS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message_content, LAYOUT_ACTIVITYMESSAGECONTENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_micro_credit, LAYOUT_ACTIVITYMICROCREDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offline_pincode_detail, LAYOUT_ACTIVITYOFFLINEPINCODEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_open_doc_profile, LAYOUT_ACTIVITYOPENDOCPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_report, LAYOUT_ACTIVITYORDERREPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_stock, LAYOUT_ACTIVITYORDERSTOCK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_commission, LAYOUT_ACTIVITYPAYMENTCOMMISSION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_history, LAYOUT_ACTIVITYPAYMENTHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_majaz_wallet, LAYOUT_ACTIVITYPAYMENTMAJAZWALLET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product, LAYOUT_ACTIVITYPRODUCT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_provider, LAYOUT_ACTIVITYPROVIDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_take_multiple_picture, LAYOUT_ACTIVITYTAKEMULTIPLEPICTURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_transaction_paging, LAYOUT_ACTIVITYTRANSACTIONPAGING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_delivery_type_input, LAYOUT_COMPONENTDELIVERYTYPEINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_input_data_type, LAYOUT_COMPONENTINPUTDATATYPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_merchant_status_row, LAYOUT_COMPONENTMERCHANTSTATUSROW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_product_info, LAYOUT_COMPONENTPRODUCTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_title_bar_print, LAYOUT_COMPONENTTITLEBARPRINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_title_bar_text, LAYOUT_COMPONENTTITLEBARTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_title_bar_with_icon, LAYOUT_COMPONENTTITLEBARWITHICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_title_bar_with_text_with_prev_button, LAYOUT_COMPONENTTITLEBARWITHTEXTWITHPREVBUTTON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_auto_complete_address, LAYOUT_DIALOGAUTOCOMPLETEADDRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camerax_crop, LAYOUT_FRAGMENTCAMERAXCROP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dtu_product, LAYOUT_FRAGMENTDTUPRODUCT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dtua_product, LAYOUT_FRAGMENTDTUAPRODUCT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_evd_product, LAYOUT_FRAGMENTEVDPRODUCT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_integration_collection, LAYOUT_FRAGMENTINTEGRATIONCOLLECTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_make_order_confirm, LAYOUT_FRAGMENTMAKEORDERCONFIRM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_select_product, LAYOUT_FRAGMENTORDERSELECTPRODUCT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_info, LAYOUT_FRAGMENTPRODUCTINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ssn_product, LAYOUT_FRAGMENTSSNPRODUCT);
      }

      /**
       * Lists one other mapper, the androidx base adapters mapper, as a dependency of this one;
       * the list is built anew on every call with room for exactly that entry.
       */
      @Override
      public List collectDependencies() {
        ArrayList result = new ArrayList(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
      }

      /**
       * Binds a single inflated root view; a lookup result of 0 means the layout is not one of the
       * 42 known here, and the method returns null. For a known layout the root view's tag decides
       * the outcome. A null tag throws RuntimeException, and any string other than that layout's
       * own "layout/<name>_0" throws IllegalArgumentException. A match returns a new binding built
       * from bindingComponent and the view.
       */
      @Override
      public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
          // The tag is read only for known layouts, so an unknown layout on an untagged view still
          // yields null rather than an exception.
          final Object tag = view.getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
          // Every case below either returns or throws; control reaches the null after the switch
          // only for ids missing from the lookup, or for a positive number that has no case.
          switch(localizedLayoutId) {
            // Worked path: a call with R.layout.activity_add_balance finds 1 in the lookup, the
            // tag "layout/activity_add_balance_0" passes the equals test, and an AddBalanceBinding
            // is returned. The same call with the tag "layout/activity_category_0" throws instead.
            case  LAYOUT_ACTIVITYADDBALANCE: {
              // The literal sits on the left of equals, so a tag that is not a String simply fails
              // the comparison and reaches the throw, with no cast involved.
              if("layout/activity_add_balance_0".equals(tag)) {
                return new AddBalanceBinding(bindingComponent, view);
              }
              // String concatenation calls toString on whatever object the view holds as its tag,
              // so the message shows the actual value received.
              throw new IllegalArgumentException("The tag for activity_add_balance is invalid. Received: " + tag);
            }
            // The binding class name does not follow the layout name here:
            // activity_base_report_sales is bound by PrintTotalsBindingImpl. Renaming or replacing
            // a binding class means editing its case by hand, since nothing derives the class from
            // the layout name.
            case  LAYOUT_ACTIVITYBASEREPORTSALES: {
              if("layout/activity_base_report_sales_0".equals(tag)) {
                return new PrintTotalsBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_base_report_sales is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYBUSINESSDAY: {
              if("layout/activity_business_day_0".equals(tag)) {
                return new TodayYesterdayBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_business_day is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCANCELORDER: {
              if("layout/activity_cancel_order_0".equals(tag)) {
                return new TotalsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_cancel_order is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYCATEGORY: {
              if("layout/activity_category_0".equals(tag)) {
                return new CategoryBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
            }
            // Every case constructs its class with the same two arguments, so any binding class
            // listed in this switch needs a constructor taking a DataBindingComponent and a View.
            case  LAYOUT_ACTIVITYDETAILEDSALES: {
              if("layout/activity_detailed_sales_0".equals(tag)) {
                return new ReportFilterBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_detailed_sales is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDEVELOPER: {
              if("layout/activity_developer_0".equals(tag)) {
                return new MenuButtonsBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_developer is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYDOWNLOADORDER: {
              if("layout/activity_download_order_0".equals(tag)) {
                return new RecyclerQuantityBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_download_order is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYGATEWAY: {
              if("layout/activity_gateway_0".equals(tag)) {
                return new ServerSettingsBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_gateway is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYLASTCONFIRMATION: {
              if("layout/activity_last_confirmation_0".equals(tag)) {
                return new IntegrationBalanceBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_last_confirmation is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMERCHANTSTATUS: {
              if("layout/activity_merchant_status_0".equals(tag)) {
                return new MerchantStatusBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_merchant_status is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMESSAGECONTENT: {
              if("layout/activity_message_content_0".equals(tag)) {
                return new MessageContentBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_message_content is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYMICROCREDIT: {
              if("layout/activity_micro_credit_0".equals(tag)) {
                return new TitledListBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_micro_credit is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYOFFLINEPINCODEDETAIL: {
              if("layout/activity_offline_pincode_detail_0".equals(tag)) {
                return new OfflinePinCodeDetailBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_offline_pincode_detail is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYOPENDOCPROFILE: {
              if("layout/activity_open_doc_profile_0".equals(tag)) {
                return new ActivityOpenDocProfileBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_open_doc_profile is invalid. Received: " + tag);
            }
            // activity_order_report is bound by TotalsListBindingImpl, while activity_cancel_order
            // in case 4 is bound by TotalsBinding; each layout has exactly one class in this
            // switch.
            case  LAYOUT_ACTIVITYORDERREPORT: {
              if("layout/activity_order_report_0".equals(tag)) {
                return new TotalsListBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_order_report is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYORDERSTOCK: {
              if("layout/activity_order_stock_0".equals(tag)) {
                return new QuantityBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_order_stock is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPAYMENTCOMMISSION: {
              if("layout/activity_payment_commission_0".equals(tag)) {
                return new WalletSummaryBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_payment_commission is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPAYMENTHISTORY: {
              if("layout/activity_payment_history_0".equals(tag)) {
                return new PaymentTypeBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_payment_history is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPAYMENTMAJAZWALLET: {
              if("layout/activity_payment_majaz_wallet_0".equals(tag)) {
                return new SummaryRowBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_payment_majaz_wallet is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPRODUCT: {
              if("layout/activity_product_0".equals(tag)) {
                return new ProviderSeekBarBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_product is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYPROVIDER: {
              if("layout/activity_provider_0".equals(tag)) {
                return new ProviderSummaryBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_provider is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYTAKEMULTIPLEPICTURE: {
              if("layout/activity_take_multiple_picture_0".equals(tag)) {
                return new PictureListBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_take_multiple_picture is invalid. Received: " + tag);
            }
            case  LAYOUT_ACTIVITYTRANSACTIONPAGING: {
              if("layout/activity_transaction_paging_0".equals(tag)) {
                return new TransactionListBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for activity_transaction_paging is invalid. Received: " + tag);
            }
            // Component layouts follow the same tag rule as activities; for example
            // component_input_data_type needs the tag "layout/component_input_data_type_0" and
            // yields an AccountTopupBindingImpl.
            case  LAYOUT_COMPONENTDELIVERYTYPEINPUT: {
              if("layout/component_delivery_type_input_0".equals(tag)) {
                return new DeliveryTypeInputBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for component_delivery_type_input is invalid. Received: " + tag);
            }
            case  LAYOUT_COMPONENTINPUTDATATYPE: {
              if("layout/component_input_data_type_0".equals(tag)) {
                return new AccountTopupBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for component_input_data_type is invalid. Received: " + tag);
            }
            case  LAYOUT_COMPONENTMERCHANTSTATUSROW: {
              if("layout/component_merchant_status_row_0".equals(tag)) {
                return new AmountRowBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for component_merchant_status_row is invalid. Received: " + tag);
            }
            case  LAYOUT_COMPONENTPRODUCTINFO: {
              if("layout/component_product_info_0".equals(tag)) {
                return new ProductInfoBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for component_product_info is invalid. Received: " + tag);
            }
            case  LAYOUT_COMPONENTTITLEBARPRINT: {
              if("layout/component_title_bar_print_0".equals(tag)) {
                return new PrintTitleBarBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for component_title_bar_print is invalid. Received: " + tag);
            }
            case  LAYOUT_COMPONENTTITLEBARTEXT: {
              if("layout/component_title_bar_text_0".equals(tag)) {
                return new TextBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for component_title_bar_text is invalid. Received: " + tag);
            }
            case  LAYOUT_COMPONENTTITLEBARWITHICON: {
              if("layout/component_title_bar_with_icon_0".equals(tag)) {
                return new TitleBarBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for component_title_bar_with_icon is invalid. Received: " + tag);
            }
            case  LAYOUT_COMPONENTTITLEBARWITHTEXTWITHPREVBUTTON: {
              if("layout/component_title_bar_with_text_with_prev_button_0".equals(tag)) {
                return new TitleBarLayoutBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for component_title_bar_with_text_with_prev_button is invalid. Received: " + tag);
            }
            case  LAYOUT_DIALOGAUTOCOMPLETEADDRESS: {
              if("layout/dialog_auto_complete_address_0".equals(tag)) {
                return new AddressBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for dialog_auto_complete_address is invalid. Received: " + tag);
            }
            // The tag check compares full strings, so fragment_camerax_crop accepts only
            // "layout/fragment_camerax_crop_0"; any other suffix or prefix throws.
            case  LAYOUT_FRAGMENTCAMERAXCROP: {
              if("layout/fragment_camerax_crop_0".equals(tag)) {
                return new CameraMrzBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_camerax_crop is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTDTUPRODUCT: {
              if("layout/fragment_dtu_product_0".equals(tag)) {
                return new ProductScreenBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_dtu_product is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTDTUAPRODUCT: {
              if("layout/fragment_dtua_product_0".equals(tag)) {
                return new ProductPaymentBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_dtua_product is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTEVDPRODUCT: {
              if("layout/fragment_evd_product_0".equals(tag)) {
                return new ProductDeliveryBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_evd_product is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTINTEGRATIONCOLLECTION: {
              if("layout/fragment_integration_collection_0".equals(tag)) {
                return new IntegrationDetailBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_integration_collection is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTMAKEORDERCONFIRM: {
              if("layout/fragment_make_order_confirm_0".equals(tag)) {
                return new QuantityConfirmBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_make_order_confirm is invalid. Received: " + tag);
            }
            // FragmentOrderSelectProductBinding is imported from the databinding package rather
            // than app.databinding like the other binding classes, so moving either package
            // affects this case separately.
            case  LAYOUT_FRAGMENTORDERSELECTPRODUCT: {
              if("layout/fragment_order_select_product_0".equals(tag)) {
                return new FragmentOrderSelectProductBinding(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_order_select_product is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTPRODUCTINFO: {
              if("layout/fragment_product_info_0".equals(tag)) {
                return new ProductDetailsBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_product_info is invalid. Received: " + tag);
            }
            case  LAYOUT_FRAGMENTSSNPRODUCT: {
              if("layout/fragment_ssn_product_0".equals(tag)) {
                return new ProductSearchBindingImpl(bindingComponent, view);
              }
              throw new IllegalArgumentException("The tag for fragment_ssn_product is invalid. Received: " + tag);
            }
          }
        }
        // Reached when the resource id is absent from INTERNAL_LAYOUT_ID_LOOKUP; null tells the
        // caller this mapper has no binding for the layout.
        return null;
      }

      /**
       * Multi-root variant: a null or empty array yields null at once. For a known layout only
       * views[0] is inspected, and a missing tag there throws RuntimeException. Every other path,
       * known layout or not, ends in null, since no binding is constructed in this method.
       */
      @Override
      public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
          return null;
        }
        // Same zero-for-missing rule as the single-view overload: only a positive internal number
        // leads to the tag check.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
          final Object tag = views[0].getTag();
          if(tag == null) {
            throw new RuntimeException("view must have a tag");
          }
        }
        return null;
      }

      /**
       * Maps a binding variable id to its name; the ids are those the binding classes compare in
       * setVariable. An unknown id gives null.
       */
      @Override
      public String convertBrIdToString(int localId) {
        // Example: 9 returns "title", 10 returns "viewModel" and 0 returns "_all".
        return InnerBrLookup.sKeys.get(localId);
      }

      /**
       * Maps a layout root tag ("layout/<name>_0") back to its layout id; an unknown tag gives 0.
       */
      @Override
      public int getLayoutId(String tag) {
        // HashMap.get accepts a null key and would also end in 0 below, so this check only skips
        // the lookup.
        if (tag == null) {
          return 0;
        }
        // Example: "layout/activity_gateway_0" returns R.layout.activity_gateway.
        // "layout/activity_gateway" without the "_0" suffix is not a key and yields 0. The null
        // test before unboxing matters, because unboxing a null Integer throws
        // NullPointerException.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
      }

      /**
       * Variable-name table with 11 entries, ids 0 to 10 in order, and a capacity of 11 to match.
       * As a nested class it is initialised only when convertBrIdToString first reads sKeys.
       */
      private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(11);

        static {
          sKeys.put(0, "_all");
          sKeys.put(1, "editable");
          sKeys.put(2, "showTotals");
          sKeys.put(3, "showBottomBar");
          sKeys.put(4, "highlighted");
          sKeys.put(5, "rowVisible");
          sKeys.put(6, "loading");
          sKeys.put(7, "showSummary");
          sKeys.put(8, "selectable");
          sKeys.put(9, "title");
          sKeys.put(10, "viewModel");
        }
      }

      /**
       * Reverse of the tag strings in getDataBinder: each key is the exact string a switch case
       * compares against, and each value is the resource id that INTERNAL_LAYOUT_ID_LOOKUP maps to
       * the same internal number. Like InnerBrLookup, it is built only when getLayoutId first
       * reads it.
       */
      private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(42);

        static {
          // Keys must match the switch's strings character for character; a mismatch makes
          // getLayoutId return 0 for a tag that getDataBinder accepts.
          sKeys.put("layout/activity_add_balance_0", R.layout.activity_add_balance);
          sKeys.put("layout/activity_base_report_sales_0", R.layout.activity_base_report_sales);
          sKeys.put("layout/activity_business_day_0", R.layout.activity_business_day);
          sKeys.put("layout/activity_cancel_order_0", R.layout.activity_cancel_order);
          sKeys.put("layout/activity_category_0", R.layout.activity_category);
          sKeys.put("layout/activity_detailed_sales_0", R.layout.activity_detailed_sales);
          sKeys.put("layout/activity_developer_0", R.layout.activity_developer);
          sKeys.put("layout/activity_download_order_0", R.layout.activity_download_order);
          sKeys.put("layout/activity_gateway_0", R.layout.activity_gateway);
          sKeys.put("layout/activity_last_confirmation_0", R.layout.activity_last_confirmation);
          sKeys.put("layout/activity_merchant_status_0", R.layout.activity_merchant_status);
          sKeys.put("layout/activity_message_content_0", R.layout.activity_message_content);
          sKeys.put("layout/activity_micro_credit_0", R.layout.activity_micro_credit);
          sKeys.put("layout/activity_offline_pincode_detail_0", R.layout.activity_offline_pincode_detail);
          sKeys.put("layout/activity_open_doc_profile_0", R.layout.activity_open_doc_profile);
          sKeys.put("layout/activity_order_report_0", R.layout.activity_order_report);
          sKeys.put("layout/activity_order_stock_0", R.layout.activity_order_stock);
          sKeys.put("layout/activity_payment_commission_0", R.layout.activity_payment_commission);
          sKeys.put("layout/activity_payment_history_0", R.layout.activity_payment_history);
          sKeys.put("layout/activity_payment_majaz_wallet_0", R.layout.activity_payment_majaz_wallet);
          sKeys.put("layout/activity_product_0", R.layout.activity_product);
          sKeys.put("layout/activity_provider_0", R.layout.activity_provider);
          sKeys.put("layout/activity_take_multiple_picture_0", R.layout.activity_take_multiple_picture);
          sKeys.put("layout/activity_transaction_paging_0", R.layout.activity_transaction_paging);
          sKeys.put("layout/component_delivery_type_input_0", R.layout.component_delivery_type_input);
          sKeys.put("layout/component_input_data_type_0", R.layout.component_input_data_type);
          sKeys.put("layout/component_merchant_status_row_0", R.layout.component_merchant_status_row);
          sKeys.put("layout/component_product_info_0", R.layout.component_product_info);
          sKeys.put("layout/component_title_bar_print_0", R.layout.component_title_bar_print);
          sKeys.put("layout/component_title_bar_text_0", R.layout.component_title_bar_text);
          sKeys.put("layout/component_title_bar_with_icon_0", R.layout.component_title_bar_with_icon);
          sKeys.put("layout/component_title_bar_with_text_with_prev_button_0", R.layout.component_title_bar_with_text_with_prev_button);
          sKeys.put("layout/dialog_auto_complete_address_0", R.layout.dialog_auto_complete_address);
          sKeys.put("layout/fragment_camerax_crop_0", R.layout.fragment_camerax_crop);
          sKeys.put("layout/fragment_dtu_product_0", R.layout.fragment_dtu_product);
          sKeys.put("layout/fragment_dtua_product_0", R.layout.fragment_dtua_product);
          sKeys.put("layout/fragment_evd_product_0", R.layout.fragment_evd_product);
          sKeys.put("layout/fragment_integration_collection_0", R.layout.fragment_integration_collection);
          sKeys.put("layout/fragment_make_order_confirm_0", R.layout.fragment_make_order_confirm);
          sKeys.put("layout/fragment_order_select_product_0", R.layout.fragment_order_select_product);
          sKeys.put("layout/fragment_product_info_0", R.layout.fragment_product_info);
          sKeys.put("layout/fragment_ssn_product_0", R.layout.fragment_ssn_product);
        }
      }
  }
