// Stand-in for a type of the Newland terminal SDK (no registry serves it); the tree's SDK code names it, nothing calls into it.
package com.newland.sdk.module.rfcard;

public class RFCardPowerOnExtParams {
}
