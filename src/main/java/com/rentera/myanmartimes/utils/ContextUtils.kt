/*
 * Builds a context whose resources use a chosen locale, taking one of three routes by API level
 * and wrapping the result in ContextUtils; a second helper handles override configurations.
 */
package com.rentera.myanmartimes.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.util.Log
import java.util.Locale

class ContextUtils(base : Context) : ContextWrapper(base) {

    companion object{
        /**
         * Locale(localeToSwitchTo) takes a language code, so "en" gives the English locale. On N
         * and above the default locale list also changes for the whole process, and the resources'
         * own configuration object is changed in place before a new context is created from it.
         */
        fun updateLocale(c : Context, localeToSwitchTo : String):ContextWrapper {
            var context = c
            val resources = context.resources
            val configuration = resources.configuration
            val locale = Locale(localeToSwitchTo)

            if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.N){
                val localeList  = LocaleList(locale)
                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)
                context = context.createConfigurationContext(configuration)
                Log.d("CONTEXT_UTIL", "first blog")

            }

            else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ){
                // A fresh Configuration carries only the locale, so createConfigurationContext
                // overlays just that field on the existing settings.
                val config = Configuration()
                config.setLocale(locale)
                context = context.createConfigurationContext(config)
                Log.d("CONTEXT_UTIL", "second blog")
            }

            else{
                configuration.locale = locale
                resources.updateConfiguration(configuration,resources.displayMetrics)
                Log.d("CONTEXT_UTIL", "third blog")

            }


            return ContextUtils(context)

        }
        @SuppressLint("ObsoleteSdkInt")
        fun applyOverrideConfiguration(base: Context, overrideConfiguration: Configuration?): Configuration? {

            // setTo overwrites every field of the override with the base configuration and returns
            // the same object; from O on, or when it is null, the override passes back untouched.
            if (overrideConfiguration != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                overrideConfiguration.setTo(base.resources.configuration)
            }
            return overrideConfiguration

        }
    }
}
