/*
 * Static helpers, each callable from Java through @JvmStatic, that build log or telemetry messages
 * by joining a prefix with a value and pass them to one of several external logging calls. A few
 * more build strings, maps, layout params and exceptions. No state is shared between calls, and
 * every helper works only on its arguments and the static calls it names. Several helpers append
 * to a builder, copy its full text into a second buffer, and return a fresh StringBuilder seeded
 * with the tag, so the caller goes on with the new builder while the earlier text stays in the
 * buffer.
 */
package unnamed

import android.os.Bundle
import android.os.RemoteException
import android.widget.RelativeLayout
import com.applovin.impl.sdk.utils.JsonUtils
import com.google.android.gms.internal.ads.zzcat
import com.google.android.gms.internal.ads.zzer
import com.inmobi.media.c5
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

object LogHelpers {

    /**
     * Fetches l() anew on every call instead of caching it, then passes it to logger.b as the
     * first argument with tag2 second.
     */
    @JvmStatic
    fun `reportSessionId`(`tag`: String, `logger`: c5, `tag2`: String) {
        val sessionId = com.inmobi.ads.controllers.a.l()
        logger.b(sessionId, tag2)
    }

    /**
     * The message is prefix followed by ctrl's toString(), sent to logger.b under telemetryTag2.
     */
    @JvmStatic
    fun `reportAdController`(`telemetryTag`: String, `unused`: String, `ctrl`: com.inmobi.ads.controllers.a, `prefix`: String, `logger`: c5, `telemetryTag2`: String) {
        logger.b(telemetryTag2, prefix + ctrl)
    }

    /**
     * Same shape as reportAdController, but it reports through logger.e instead of logger.b.
     */
    @JvmStatic
    fun `reportLaEvent`(`telemetryTag`: String, `unused`: String, `event`: com.inmobi.media.la, `prefix`: String, `logger`: c5, `telemetryTag2`: String) {
        logger.e(telemetryTag2, prefix + event)
    }

    @JvmStatic
    fun `logAppLovinMessage`(`prefix`: String, `msg`: String, `tag`: String) {
        com.applovin.exoplayer2.l.q.c(tag, prefix + msg)
    }

    /**
     * Example: text "hello" with start 2 gives 3; a start past the end gives a negative result.
     */
    @JvmStatic
    fun `lengthDelta`(`text`: String, `unused`: String, `start`: Int): Int {
        return text.length - start
    }

    /**
     * Passes tag and cause to zzcat.zzh, then returns a new RemoteException that carries neither,
     * so the caller must throw it and the cause is not chained.
     */
    @JvmStatic
    fun `createRemoteException`(`tag`: String, `cause`: Throwable): RemoteException {
        zzcat.zzh(tag, cause)
        return RemoteException()
    }

    /**
     * addRule(int) sets anchor as a parent-relative rule verb with no anchor view.
     */
    @JvmStatic
    fun `createLayoutParams`(`width`: Int, `height`: Int, `anchor`: Int): RelativeLayout.LayoutParams {
        val params = RelativeLayout.LayoutParams(width, height)
        params.addRule(anchor)
        return params
    }

    @JvmStatic
    fun `resolveMbridgeBanner`(`size`: com.mbridge.msdk.c.d): com.mbridge.msdk.c.c? {
        return size.b(com.mbridge.msdk.foundation.controller.b.d().h())
    }

    /**
     * Takes characters from start up to offset + length, exclusive; for "abcdef" with start 1,
     * offset 2 and length 2 it returns "bcd". Bounds outside the text throw
     * IndexOutOfBoundsException.
     */
    @JvmStatic
    fun `substringRange`(`offset`: Int, `length`: Int, `text`: String, `start`: Int): String {
        return text.subSequence(start, offset + length).toString()
    }

    /**
     * capacity only presizes the builder; sep ":" and 5 give ":5".
     */
    @JvmStatic
    fun `concatWithSeparator`(`capacity`: Int, `sep`: String, `second`: Int): String {
        return StringBuilder(capacity).append(sep).append(second).toString()
    }

    /**
     * A null message is appended as the text "null".
     */
    @JvmStatic
    fun `appendExceptionMessage`(`e`: Exception, `builder`: StringBuilder): String {
        builder.append(e.message)
        return builder.toString()
    }

    @JvmStatic
    fun `newStringBuilder`(`value`: String, `unused`: String, `initial`: String): StringBuilder {
        return StringBuilder(initial)
    }

    /**
     * sb keeps number and text appended, buffer receives sb's whole content, and the returned
     * builder holds only tag.
     */
    @JvmStatic
    fun `appendTwice`(`sb`: StringBuilder, `number`: Int, `text`: String, `buffer`: StringBuffer, `tag`: String): StringBuilder {
        sb.append(number)
        sb.append(text)
        buffer.append(sb.toString())
        return StringBuilder(tag)
    }

    @JvmStatic
    fun `appendPair`(`sb`: StringBuilder, `first`: String, `second`: String, `buffer`: StringBuffer, `tag`: String): StringBuilder {
        sb.append(first)
        sb.append(second)
        buffer.append(sb.toString())
        return StringBuilder(tag)
    }

    /**
     * primary receives suffix, and then its entire content, not just suffix, is appended to extra.
     */
    @JvmStatic
    fun `appendToBuilders`(`primary`: StringBuilder, `suffix`: String, `extra`: StringBuilder, `tag`: String): StringBuilder {
        primary.append(suffix)
        extra.append(primary.toString())
        return StringBuilder(tag)
    }

    /**
     * Builds a mutable one-entry HashMap that accepts later puts.
     */
    @JvmStatic
    fun `singletonMap`(`key`: String, `value`: String): HashMap<String, String> {
        val map = HashMap<String, String>()
        map[key] = value
        return map
    }

    @JvmStatic
    fun `getJsonArray`(`obj`: JSONObject, `key`: String): JSONArray? {
        return JsonUtils.getJSONArray(obj, key, JSONArray())
    }

    /**
     * Any existing entry under tag is overwritten by the value built from fromState and toState.
     */
    @JvmStatic
    fun `putAdUnitEntry`(`fromState`: Int, `toState`: Int, `map`: HashMap<Any, Any?>, `tag`: com.ironsource.mediationsdk.adunit.b.b) {
        map[tag] = com.ironsource.mediationsdk.adunit.b.f(fromState, toState)
    }

    /**
     * Puts run k1 to k4 in order, so a repeated key keeps the later value; if k1 and k3 are equal,
     * value3 wins.
     */
    @JvmStatic
    fun `putFourEntries`(`value1`: Int, `map`: HashMap<String, Int>, `k1`: String, `value2`: Int, `k2`: String, `value3`: Int, `k3`: String, `value4`: Int, `k4`: String) {
        map[k1] = value1
        map[k2] = value2
        map[k3] = value3
        map[k4] = value4
    }

    /**
     * The message is g.b(tag), then separator, then the bundle's toString, sent to logger.c under
     * category; builder keeps the full text afterwards.
     */
    @JvmStatic
    fun `logBundle`(`tag`: com.applovin.impl.mediation.g, `builder`: StringBuilder, `separator`: String, `bundle`: Bundle, `logger`: com.applovin.impl.sdk.y, `category`: String) {
        builder.append(com.applovin.impl.mediation.g.b(tag))
        builder.append(separator)
        builder.append(bundle)
        val finalString = builder.toString()
        logger.c(category, finalString)
    }

    /**
     * prefix "count=" and 3 give "count=3".
     */
    @JvmStatic
    fun `logInt`(`prefix`: String, `value`: Int, `tag`: String) {
        val message = StringBuilder(prefix).append(value).toString()
        com.applovin.exoplayer2.l.q.c(tag, message)
    }

    /**
     * Like reportSessionId, but the session value goes to logger.a with key.
     */
    @JvmStatic
    fun `sendSessionEvent`(`tag`: String, `logger`: c5, `key`: String) {
        val sessionId = com.inmobi.ads.controllers.a.l()
        logger.a(sessionId, key)
    }

    @JvmStatic
    fun `logStringPair`(`prefix`: String, `message`: String, `logger`: com.applovin.impl.sdk.y, `category`: String) {
        val combined = StringBuilder(prefix).append(message).toString()
        logger.b(category, combined)
    }

    @JvmStatic
    fun `pushAdControllerEvent`(`telemetryTag`: String, `unused`: String, `ctrl`: com.inmobi.ads.controllers.a, `prefix`: String, `logger`: c5, `telemetryTag2`: String) {
        logger.e(telemetryTag2, prefix + ctrl)
    }

    @JvmStatic
    fun `pushAdHandlerEvent`(`telemetryTag`: String, `unused`: String, `handler`: com.inmobi.ads.controllers.e, `prefix`: String, `logger`: c5, `telemetryTag2`: String) {
        logger.e(telemetryTag2, prefix + handler)
    }

    @JvmStatic
    fun `pushLaEvent`(`telemetryTag`: String, `unused`: String, `event`: com.inmobi.media.la, `prefix`: String, `logger`: c5, `telemetryTag2`: String) {
        logger.b(telemetryTag2, prefix + event)
    }

    @JvmStatic
    fun `logMbridge`(`prefix`: String, `message`: String, `tag`: String) {
        val combined = StringBuilder(prefix).append(message).toString()
        com.mbridge.msdk.foundation.tools.aa.a(tag, combined)
    }

    /**
     * A null throwable message is appended as "null" before logging.
     */
    @JvmStatic
    fun `logMbridgeError`(`t`: Throwable, `builder`: StringBuilder, `tag`: String) {
        builder.append(t.message)
        val result = builder.toString()
        com.mbridge.msdk.foundation.tools.aa.a(tag, result)
    }

    /**
     * The JSONException is wrapped in a z1 instance and handed to listener.a.
     */
    @JvmStatic
    fun `notifyJsonError`(`exception`: JSONException, `listener`: com.inmobi.media.z2) {
        val error = com.inmobi.media.z1(exception)
        listener.a(error)
    }

    @JvmStatic
    fun `logGoogleAdsInt`(`prefix`: String, `value`: Int, `tag`: String) {
        val message = StringBuilder(prefix).append(value).toString()
        zzer.zzf(tag, message)
    }
}
