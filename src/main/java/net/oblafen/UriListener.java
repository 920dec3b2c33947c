/*
 * Callback that receives a Uri together with an integer event code.
 */
package net.oblafen;

import android.net.Uri;

public interface UriListener
{
    void onUriEvent(Uri uri, int event);
}
