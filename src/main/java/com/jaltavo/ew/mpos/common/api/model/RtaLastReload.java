package com.jaltavo.ew.mpos.common.api.model;

/**
 * The last reload logged on a transit card: like every reload history entry it carries the device
 * id and the transaction time of that reload.
 */
public class RtaLastReload extends RtaReloadHistory {
}
