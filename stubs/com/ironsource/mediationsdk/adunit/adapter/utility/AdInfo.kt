// Stand-in for IronSource's AdInfo, the ad details passed to native ad listeners.
package com.ironsource.mediationsdk.adunit.adapter.utility

/**
 * Empty, unlike IronSource's AdInfo, which carries details such as revenue.
 */
open class AdInfo
