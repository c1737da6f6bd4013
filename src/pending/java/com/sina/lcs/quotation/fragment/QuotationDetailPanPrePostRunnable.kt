/*
 * Shows or hides the extended-hours price row of the detail fragment, based on the stock's status
 * and whether its post or pre quote has a positive lastPrice. When a row type is chosen, it fills
 * price, change, change percent and time through FdStockUtils with that type. Every step reads the
 * fragment's view with a non-null assertion, so it must run while the view exists.
 */
package com.sina.lcs.quotation.fragment

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sina.lcs.lcs_quote_service.fd.Stock
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.util.FdStockUtils

class QuotationDetailPanPrePostRunnable(private val stock:Stock,private val detailFragment: QuotationDetailFragment) : Runnable {
    override fun run() {
        // This first if/else only sets a provisional visibility. Each branch of the chain below
        // sets it again, so the final visibility depends on status and the extended-hours price.
        if (stock.status != 13) {
            detailFragment.view!!.run {
                val panPreView = findViewById<LinearLayout>(R.id.pan_pre_post_container)
                panPreView?.visibility = View.GONE
            }
        } else {
            detailFragment.view!!.run {
                val panPreView = findViewById<LinearLayout>(R.id.pan_pre_post_container)
                panPreView?.visibility = View.VISIBLE
            }
        }
        val status = stock.status
        // 2: after-hours data, 1: pre-market data, 0: none
        var type = 0
        val postData = stock.dynaQuotation?.postData
        val preData = stock.dynaQuotation?.preData
        // Status 4 or 13 with a positive postData.lastPrice selects type 2. For example, status 13
        // with postData.lastPrice 0 fails here, also fails the status 12 check, and ends in the
        // branch that hides the row.
        if ((status == 4 || status == 13) && postData != null && postData.lastPrice > 0) {
            detailFragment.view!!.run {
                val panPreView = findViewById<LinearLayout>(R.id.pan_pre_post_container)
                panPreView?.visibility = View.VISIBLE
            }
            detailFragment.view!!.run {
                val panText = findViewById<TextView>(R.id.tv_pan_text)
                panText?.text = "盘后"
            }
            type = 2
        } else if (stock.status == 12 && preData != null && preData.lastPrice > 0) {
            detailFragment.view!!.run {
                val panPreView = findViewById<LinearLayout>(R.id.pan_pre_post_container)
                panPreView?.visibility = View.VISIBLE
            }
            detailFragment.view!!.run {
                val panText = findViewById<TextView>(R.id.tv_pan_text)
                panText?.text = "盘前"
            }
            type = 1
        } else {
            detailFragment.view!!.run {
                val panPreView = findViewById<LinearLayout>(R.id.pan_pre_post_container)
                panPreView?.visibility = View.GONE
            }
        }
        // With type 0 the text views keep their old contents, which stay hidden with the row.
        if (type > 0) {
            // The color is computed from detailFragment.stock, while the texts below are formatted
            // from the stock passed to this runnable.
            val color = FdStockUtils.getPriceColor(detailFragment.activity, detailFragment.stock, type)
            detailFragment.view!!.run {
                val sView = findViewById<TextView>(R.id.tv_pan_price)
                sView?.run {
                    text = FdStockUtils.formatClosePrice(stock, false, type)
                }
                sView?.setTextColor(color)
            }
            detailFragment.view!!.run {
                val sView = findViewById<TextView>(R.id.tv_pan_updrop)
                sView?.run {
                    text = FdStockUtils.formatUpDrop(stock, false, type)
                }
                sView?.setTextColor(color)
            }
            detailFragment.view!!.run {
                val sView = findViewById<TextView>(R.id.tv_pan_updrop_percent)
                sView?.run {
                    text = FdStockUtils.formatUpDropPercent(stock, false, type)
                }
                sView?.setTextColor(color)
            }
            // The time view keeps its current color. Its text is the extended-hours time in HH:mm
            // followed by a fixed suffix label.
            detailFragment.view!!.run {
                val sView = findViewById<TextView>(R.id.tv_pan_time)
                sView?.run {
                    text = FdStockUtils.formatTime(stock, "HH:mm", type) + " " + "美东时间"
                }
            }
        }
    }
}
