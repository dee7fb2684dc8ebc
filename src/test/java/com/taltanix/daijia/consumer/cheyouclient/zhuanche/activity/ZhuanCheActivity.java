package com.taltanix.daijia.consumer.cheyouclient.zhuanche.activity;

/** A page of the ride service that a paid zhuanche_perpay closes. */
public class ZhuanCheActivity extends android.app.Activity {
}
