/*
 * Predicates over a Bugsnag event's original error that pick out network failures. ignoreError
 * uses them to suppress handled reports.
 */
package com.dalvavel.concepts.analytics

import com.bugsnag.android.Event
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object IgnoredErrors {

    val list: List<Event.() -> Boolean> = listOf(
        { originalError is SocketTimeoutException },
        { originalError is SocketException },
        { originalError is UnknownHostException },
        { originalError is ConnectException },
        { (originalError as? IOException)?.message == "NetworkError" },
    )

}
