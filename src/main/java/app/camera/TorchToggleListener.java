/*
 * Handles a click by asking its controller to switch the torch to the opposite of its current
 * state.
 */
package app.camera;

import android.view.View;

class TorchToggleListener implements View.OnClickListener {
    final TorchController owner;

    TorchToggleListener(final TorchController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        owner.setTorch(!owner.torchOn);
    }
}
