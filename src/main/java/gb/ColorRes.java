package gb;

import io.weldaria.sdk.R;

/** Colour resources of the card-payment SDK's screens. */
public final class ColorRes {
  public static final int gray = R.color.gray;
  public static final int white = R.color.white;

  private ColorRes() {}
}
