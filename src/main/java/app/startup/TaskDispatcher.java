/*
 * Turns the server's task list into background work for the POS app. onResponse casts the result
 * it receives and passes it to processTasks. processTasks matches each task name to one private
 * starter, which builds a network task with its own result listener and error callback and
 * executes it at once, or sends a local broadcast. So several requests can be in flight at the
 * same time and finish in any order. Follow-up steps are chained in result listeners: menus are
 * saved and then broadcast, and burn pin codes lead to a reconciliation request and then a
 * broadcast.
 */
package app.startup;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import apicallback.DialogErrorHandler;
import apicallback.ErrorCallback;

import apirequest.GetMerchantParametersTask;
import apirequest.ParametersUpdateListener;

import auth.UploadLogListApiRequest;

import catalog.sync.ProvidersHandler;
import catalog.sync.ProvidersRequestTask;

import com.jaltavo.ew.mpos.android.BaseActivity;
import com.jaltavo.ew.mpos.android.app.EwMposApplication;
import com.jaltavo.ew.mpos.android.app.MposPreferences;
import com.jaltavo.ew.mpos.android.util.WeldaRiaFactory;
import com.jaltavo.ew.mpos.common.api.ApiException;
import com.jaltavo.ew.mpos.common.api.configuration.GetMenusResponse;
import com.jaltavo.ew.mpos.common.api.configuration.GetTaskResponse;
import com.jaltavo.ew.mpos.common.api.model.Task;
import com.jaltavo.ew.mpos.common.api.order.GetRecyclingListResponse;
import com.jaltavo.ew.mpos.common.api.topup.ReconciliationResponse;

import dao2.LogDao;

import io.weldaria.sdk.WeldaRia;
import io.weldaria.sdk.utils.enums.LogoutFailure;
import io.weldaria.sdk.utils.listeners.LogoutListener;

import listener.ResponseListener;

import app.api.order.GetRecyclingListCall;
import app.api.order.GetTicketLayoutCall;
import app.api.order.TicketLayoutResultListener;

import org.apache.commons.lang3.StringUtils;

import api.request.ReconciliationTask;

import app.report.EmailDataCallback;
import app.report.PosEmailTask;

public class TaskDispatcher implements ResponseListener {

  private static final String TAG = "q";

  /**
   * Set only in the constructor. When it is false, GETPRODUCT, GETPROVIDER and GETCATEGORY match
   * no branch in processTasks, so those tasks are skipped without any request.
   */
  private boolean catalogEnabled;

  public TaskDispatcher(boolean catalogEnabled) {
    this.catalogEnabled = catalogEnabled;
  }

  /**
   * Logs out only when a WeldaRia auth is stored and the current activity is alive. Otherwise the
   * stored auth is left unchanged.
   */
  private void logoutWeldaRia() {
    final MposPreferences preferences = EwMposApplication.getInstance().getProfilePreferences();
    String weldaRiaAuth = preferences.getWeldaRiaAuth();
    Activity activity = BaseActivity.current;
    if (StringUtils.isNotBlank(weldaRiaAuth) && activity != null && !activity.isFinishing()) {
      final WeldaRia weldaRia = WeldaRiaFactory.Companion.createWeldaRia(activity, weldaRiaAuth);
      // Logout runs asynchronously. The SDK client created here is closed only from the completion
      // callback.
      weldaRia.logout(new LogoutListener() {
        @Override
        public void onLogoutCompleted() {
          weldaRia.close();
          // The stored auth is cleared only after a successful logout. After a failure the auth
          // stays non-blank, so a later CLEARSOFTPOSTOKEN task passes the guard and tries the
          // logout again.
          preferences.beginEdit().setWeldaRiaAuth("").apply();
        }

        @Override
        public void onLogoutFailed(LogoutFailure logoutFailure) {
          // A failure is only written to the log DAO under the name of its subtype. Any subtype
          // other than these three is dropped without a log entry.
          if (logoutFailure instanceof LogoutFailure.AlreadyLoggedOut) {
            LogDao.Companion.saveLog("WELDARIA LOGOUT FAILED", "AlreadyLoggedOut" );
          } else if (logoutFailure instanceof LogoutFailure.GeneralFailure) {
            LogDao.Companion.saveLog("WELDARIA LOGOUT FAILED", "GeneralFailure" );
          } else if (logoutFailure instanceof LogoutFailure.NotInstalled) {
            LogDao.Companion.saveLog("WELDARIA LOGOUT FAILED", "NotInstalled" );
          }
        }
      });
    }
  }

  /**
   * The new menus are written first, so that the receivers of the menu broadcast read them.
   */
  private static void applyMenus(GetMenusResponse getMenusResponse) {
    MposPreferences preferences = EwMposApplication.getInstance().getProfilePreferences();
    preferences.beginEdit().setPosMenu(getMenusResponse.getMenus()).apply();
    LocalBroadcastManager.getInstance(EwMposApplication.getInstance())
            .sendBroadcast(new Intent("com.jaltavo.ew.mpos.android.intent.action.UPDATE_POS_MENU"));
  }

  private static void broadcastBurnComplete(ReconciliationResponse burnResponse) {
    // The intent carries no extras, so receivers get only the signal and must read any state they
    // need themselves.
    LocalBroadcastManager.getInstance(EwMposApplication.getInstance())
            .sendBroadcast(new Intent("com.jaltavo.ew.mpos.android.intent.action.BURN_COMPLETE"));
  }

  /**
   * Package-private and static, so the anonymous error callbacks in this class log under the same
   * tag.
   */
  static String getTag() {
    return TAG;
  }

  private void fetchApplication(String taskId) {
    // The task id is passed to the request. For a plain exception the callback only logs it. For
    // an API error it shows the server message in a long toast and, only for UNEXPECTED_ERROR,
    // also logs it. API notices are ignored. The logo and POS e-mail fetches use the same callback
    // pattern.
    ApplicationRequest applicationRequest = new ApplicationRequest(taskId, new ApplicationListener(), new ErrorCallback() {
      @Override
      public void handleError(Exception e) {
        Log.w(getTag(), "Application fetch failed", e);
      }

      @Override
      public void handleApiError(ApiException e) {
        Toast.makeText(
                EwMposApplication.getInstance().getApplicationContext(), e.getMessage(),
                Toast.LENGTH_LONG).show();
        if (e.getCode() == ApiException.UNEXPECTED_ERROR) {
          Log.w(getTag(), "ApiException.UNEXPECTED_ERROR", e);
        }
      }

      @Override
      public void handleApiNotice(ApiException e) {

      }
    });
    applicationRequest.execute();
  }

  /**
   * Called at most once per processTasks call, because the catalog flag there guards it.
   */
  private void syncCatalog() {
    final ProvidersRequestTask catalogSyncTask =
            new ProvidersRequestTask(null, new ProvidersHandler(null, false) , new DialogErrorHandler(false), false);
    catalogSyncTask.execute();
  }

  private void fetchLogo() {
    LogoUpdateTask logoRequest = new LogoUpdateTask(new LogoProvider(), new ErrorCallback() {
      @Override
      public void handleError(Exception e) {
        Log.w(getTag(), "Logo fetch failed", e);
      }

      @Override
      public void handleApiError(ApiException e) {
        Toast.makeText(
                EwMposApplication.getInstance().getApplicationContext(), e.getMessage(),
                Toast.LENGTH_LONG).show();
        if (e.getCode() == ApiException.UNEXPECTED_ERROR) {
          Log.w(getTag(), "ApiException.UNEXPECTED_ERROR", e);
        }
      }

      @Override
      public void handleApiNotice(ApiException e) {

      }
    });
    logoRequest.execute();
  }

  private void fetchMenu() {
    // The untyped response is cast to GetMenusResponse and passed to applyMenus, which saves the
    // menus before it broadcasts.
    new GetMenusRequest(null,
      response -> applyMenus((GetMenusResponse) response), new DialogErrorHandler(false)).execute();
  }

  private void fetchMerchantParams() {
    new GetMerchantParametersTask(null, new ParametersUpdateListener(),
            new DialogErrorHandler(false), false).execute();
  }

  private void fetchParams() {
    new ProfileTask(null, new ProfileOption(null, false),
            new DialogErrorHandler(false), false).execute();
  }

  private void fetchPosEmail(String taskId) {
    PosEmailTask posEmailTask =
            new PosEmailTask(taskId, new EmailDataCallback(),
                new ErrorCallback() {
                  @Override
                  public void handleError(Exception e) {
                    Log.w(getTag(), "POS e-mail fetch failed", e);
                  }

                  @Override
                  public void handleApiError(ApiException e) {
                    Toast.makeText(
                            EwMposApplication.getInstance().getApplicationContext(), e.getMessage(),
                            Toast.LENGTH_LONG).show();
                    if (e.getCode() == ApiException.UNEXPECTED_ERROR) {
                      Log.w(getTag(), "ApiException.UNEXPECTED_ERROR", e);
                    }
                  }

                  @Override
                  public void handleApiNotice(ApiException e) {

                  }
                }
            );
    posEmailTask.execute();
  }

  private void fetchBurnPinCodes() {
    // The response is handed to handlePinCodes, which may start a second request, so BURN_COMPLETE
    // is sent only after two successful round trips.
    new GetRecyclingListCall(
      response -> handlePinCodes((GetRecyclingListResponse) response),
            new DialogErrorHandler(false)).execute();
  }

  private void fetchTicketLayout() {
    new GetTicketLayoutCall(
            new TicketLayoutResultListener(),
              new DialogErrorHandler(false)).execute();
  }

  private void handlePinCodes(GetRecyclingListResponse burnResponse) {
    // A null response or an empty part-2 list ends the chain: no reconciliation request is made
    // and no BURN_COMPLETE broadcast is sent. For example, a list of three codes produces one
    // ReconciliationTask carrying all three, and its response sends one broadcast.
    if (burnResponse != null && !burnResponse.getPinCodePart2List().isEmpty()) {
      EwMposApplication.getInstance().getApiClient();
      ReconciliationTask pinCodeRequest = new ReconciliationTask(
              burnResponse.getPinCodePart2List(),
        response -> broadcastBurnComplete((ReconciliationResponse) response),
          new DialogErrorHandler(false)
      );
      pinCodeRequest.execute();
    }
  }

  @Override
  public void onResponse(Object result) {
    // The cast assumes the request delivers a GetTaskResponse. Any other type throws
    // ClassCastException before any task runs.
    GetTaskResponse getTaskResponse = (GetTaskResponse) result;
    processTasks(getTaskResponse);
  }

  /**
   * Tasks are started in list order, but each branch returns as soon as its work is queued, so
   * their results can arrive in any order. getTaskList must not return null.
   */
  public void processTasks(GetTaskResponse getTaskResponse) {
      // catalog sync runs at most once, however many catalog tasks arrive
      boolean catalogFlag = true;
      for (Task task : getTaskResponse.getTaskList()) {
        new StringBuilder().append("Task Name: ").append(task.getTaskName());
        // Names must match exactly, including case. A name that matches no branch is skipped.
        // Duplicates are not merged except for catalog tasks: two GETLOGO entries start two logo
        // fetches.
        if ("GETPOSEMAIL".equals(task.getTaskName())) {
          fetchPosEmail(task.getTaskId());
        } else if ("GETAPPLICATION".equals(task.getTaskName())) {
          fetchApplication(task.getTaskId());
        } else if ("GETLOGO".equals(task.getTaskName())) {
          fetchLogo();
        } else if ("GETPARAMS".equals(task.getTaskName())) {
          fetchParams();
        } else if ("GETMERCHANTPARAMS".equals(task.getTaskName())) {
          fetchMerchantParams();
        } else if ("GETTICKETLAYOUT".equals(task.getTaskName())) {
          fetchTicketLayout();
        } else if ("GETBURNPINCODES".equals(task.getTaskName())) {
          fetchBurnPinCodes();
        } else if ("GETMENU".equals(task.getTaskName())) {
          fetchMenu();
        } else if ("EXECUTEMADARECONCILIATION".equals(task.getTaskName())) {
          (LocalBroadcastManager.getInstance(EwMposApplication.getInstance())).sendBroadcast(new Intent("com.jaltavo.ew.mpos.android.intent.action.DO_MADA_RECONCILIATION"));
        } else if ("SENDLOG".equals(task.getTaskName())) {
          // Unlike the other tasks, this one passes true to its DialogErrorHandler.
          UploadLogListApiRequest.Companion.uploadPendingLogs(new DialogErrorHandler(true));

        } else if (catalogEnabled
                && ("GETPRODUCT".equals(task.getTaskName())
                    || "GETPROVIDER".equals(task.getTaskName())
                    || "GETCATEGORY".equals(task.getTaskName()))) {
          // Example: for the list [GETPRODUCT, GETCATEGORY, GETPROVIDER] with catalog enabled, the
          // first entry starts the sync and clears the flag, and the other two do nothing.
          if (catalogFlag) {
            syncCatalog();
            catalogFlag = false;
          }
        } else if ("CLEARSOFTPOSTOKEN".equals(task.getTaskName())) {
          logoutWeldaRia();
        }
      }
  }
}
