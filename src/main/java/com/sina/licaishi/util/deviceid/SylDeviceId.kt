/*
 * Resolves a device identifier by trying sources in a fixed order: the value cached in preferences
 * under "Device_id", then IMEI, OAID, ANDROID_ID and finally a random UUID. The first candidate
 * that passes isValidIds is written back under that key, so later calls stop at the cached value.
 * Each source getter turns any exception into an empty string, which isValidIds rejects, so
 * getDeviceId falls through to the next source.
 */
package com.sina.licaishi.util.deviceid

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.sina.licaishi.LCSApp
import com.sina.licaishi.util.DevicesUtil
import com.pelrezo.framework.util.SpUtil
import java.util.UUID

class SylDeviceId {

    companion object {

        /**
         * 这里获取设备ID做了多方面兼容
         */
        fun getDeviceId(context: Context): String {
            var ids = ""
            //==========从SP直接获取==================
            ids = SpUtil.get(context, "Device_id", "") as String
            // Once any identifier is cached, the IMEI, OAID and ANDROID_ID sources are not queried
            // again.
            if (isValidIds(ids)) return ids
            Log.d("SYL-OAID", "====getDeviceId========SP未保存Device_id， 读取IMEI")
            //==========获取IMEI======
            ids = getIMEI(context)
            if (isValidIds(ids)) {
                // Storing the value makes the next call return at the cache check above.
                SpUtil.put(context, "Device_id", ids)
                Log.d("SYL-OAID", "====getDeviceId======IMEI==OK==${ids}")
                return ids
            }
            Log.d("SYL-OAID", "====getDeviceId========IMEI未获取到或者空，获取OAID")
            //=======获取OAID=========
            ids = getOaid()
            if (isValidIds(ids)) {
                SpUtil.put(context, "Device_id", ids)
                Log.d("SYL-OAID", "====getDeviceId======OAID==OK==${ids}")
                return ids
            }
            Log.d("SYL-OAID", "====getDeviceId========OAID未获取到或者空，获取ANDROID_ID")
            //==========获取ANDROID_ID===============
            ids = getAndroidId(context)
            if (isValidIds(ids)) {
                SpUtil.put(context, "Device_id", ids)
                Log.d("SYL-OAID", "====getDeviceId======ANDROID_ID==OK==${ids}")
                return ids
            }
            Log.d("SYL-OAID", "====getDeviceId========ANDROID_ID未获取到或者空，获取UUID")
            //==========最后获取UUID
            ids = getUuid(context)
            // The UUID is stored without a validity check; if getUuid returned an empty string,
            // the next call rejects it at the cache check and runs the whole chain again.
            SpUtil.put(context, "Device_id", ids)
            Log.d("SYL-OAID", "====getDeviceId======UUID==OK==${ids}")
            return ids
        }

        /**
         * 获取IMEI码
         */
        fun getIMEI(context: Context): String {
            return try { DevicesUtil.getIMEI(context) } catch (e: Exception) { e.printStackTrace(); "" }
        }

        /**
         * 获取OAID
         */
        fun getOaid(): String {
            return try { SylOaid.getOaid() } catch (e: Exception) { e.printStackTrace(); "" }
        }

        /**
         * 获取ANDROID_ID
         */
        fun getAndroidId(context: Context): String {
            return try { DevicesUtil.getAndroidId(context) } catch (e: Exception) { e.printStackTrace(); "" }
        }

        /**
         * 获取UUID
         */
        fun getUuid(context: Context): String {
            return try { UUID.randomUUID().toString() } catch (e: Exception) { e.printStackTrace(); "" }
        }

        /**
         * 验证有效性
         */
        fun isValidIds(ids: String?): Boolean {
            // Valid means non-null, non-empty and containing at least one character other than
            // '0': "000" returns false, and "0a0" returns true at its second character.
            if (ids == null || TextUtils.isEmpty(ids)) return false else {
                val chars = ids.toCharArray()
                for (char in chars) {
                    if (char != '0') return true
                }
            }
            return false
        }
    }
}
