/*
 * Job service that receives work through the static enqueue method and handles each intent on the
 * JobIntentService background thread. For each intent it builds a TaskDispatcher and a TaskRequest
 * with a no-op error callback, then runs the request.
 */
package com.jaltavo.ew.mpos.android.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import apicallback.ErrorCallback;

import app.startup.TaskDispatcher;
import app.startup.TaskRequest;

import com.jaltavo.ew.mpos.common.api.ApiException;

public class GetTaskJobIntentService extends JobIntentService {

    public static void enqueue(Context context, Intent work)
    {
        // JobIntentService requires every call that enqueues work for this class to use the same
        // job id, so 10001 must stay identical across calls.
        enqueueWork(context, GetTaskJobIntentService.class, 10001, work);
    }

    @Override
    protected void onHandleWork(Intent intent)
    {
        TaskDispatcher taskDispatcher = new TaskDispatcher(true);

        // All three handlers of this callback have empty bodies. Errors, API errors and API
        // notices reported through it therefore do nothing here.
        TaskRequest taskRequest = new TaskRequest(taskDispatcher, new ErrorCallback()
        {
            @Override
            public void handleError(Exception ex)
            {

            }

            @Override
            public void handleApiError(ApiException ex)
            {

            }

            @Override
            public void handleApiNotice(ApiException ex)
            {

            }
        });

        taskRequest.execute();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

}
