/*
 * Implemented by shares that report which ShareMedium they go through.
 */
package com.valdato.snuppsdroid.share.impls;

import com.valdato.snuppsdroid.data.ShareMedium;

public interface ShareUrl {
    ShareMedium getMedium();
}
