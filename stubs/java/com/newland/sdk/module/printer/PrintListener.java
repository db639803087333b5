// Stand-in for the Newland SDK's print listener (no registry serves the SDK).
package com.newland.sdk.module.printer;

public interface PrintListener {
    void onSuccess();

    void onError(ErrorCode code, String description);
}
