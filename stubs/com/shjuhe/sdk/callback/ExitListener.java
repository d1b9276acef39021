// Stand-in for the aggregator SDK (the host): the game's answer to an exit request.
package com.shjuhe.sdk.callback;

public interface ExitListener {
  void onConfirm();

  void onCancel();
}
