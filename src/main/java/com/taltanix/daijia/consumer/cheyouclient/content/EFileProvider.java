/*
 * Subclass of the support FileProvider that adds no behaviour of its own.
 */
package com.taltanix.daijia.consumer.cheyouclient.content;

import android.support.v4.content.FileProvider;

public class EFileProvider extends FileProvider {

    public EFileProvider() {
        super();
    }
}
