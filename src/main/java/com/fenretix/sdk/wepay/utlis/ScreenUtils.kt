/*
 * Top-level helpers that show a short toast and read the display width and height in pixels from
 * the context's resources.
 */
package com.fenretix.sdk.wepay.utlis

import android.content.Context
import android.widget.Toast

fun showToast(context: Context, msg: String) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}

fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
