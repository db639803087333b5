// Stand-in for the Google Places client (a remote service that this machine cannot reach): it
// answers every autocomplete query with no predictions, so no place can be fetched.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;

public class PlacesClient {

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
            FindAutocompletePredictionsRequest request) {
        if (request.getQuery() == null) {
            return Tasks.forException(new IllegalArgumentException("query is required"));
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(Collections.emptyList()));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return Tasks.forException(new IllegalArgumentException(
                "No place with id " + request.getPlaceId()));
    }
}
