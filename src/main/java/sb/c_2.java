/*
 * Wraps a Kotlin no-argument function as a one-shot OkHttp task. runOnce invokes it and returns
 * -1, so the task runner does not schedule it again.
 */
package sb;

import kotlin.jvm.functions.Function0;
import okhttp3.internal.concurrent.Task;

public final class c_2 extends Task {
  final Function0 e;

  final String f;

  final boolean g;

  public c_2(Function0 action, String actionName, boolean actionFlag, String name, boolean flag) {
    super(name, flag);
    this.e = action;
    this.f = actionName;
    this.g = actionFlag;
  }

  @Override
  public long runOnce() {
    this.e.invoke();
    return -1L;
  }
}
