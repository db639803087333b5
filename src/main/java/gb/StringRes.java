package gb;

import io.weldaria.sdk.R;

/** Texts of the SDK's footer. */
public final class StringRes {
  public static final int powered_by = R.string.powered_by;
  public static final int weldaria = R.string.weldaria;

  private StringRes() {}
}
