/*
 * Lets the user choose which host environment the app uses (production, simulation or test) with
 * three radio buttons, then rebuilds the main screen. onCreate reads the current value from
 * HostEnvManager to pre-check the matching button. onRadioButtonClicked saves a new value as soon
 * as a button is selected. Confirm then clears the task and relaunches MainTabActivity.
 */
package com.sina.licaishi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatActivity
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sina.licaishi.R
import hostenv.HostEnvManager

@NBSInstrumented
class HostConfigActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_host_config)
        // host types: 0 production, 1 simulation, 2 test
        when(HostEnvManager.getInstance().getCurrentEnv()){
            1 ->  findViewById<RadioButton>(R.id.radio_simulation).isChecked = true
            2 ->  findViewById<RadioButton>(R.id.radio_test).isChecked = true
            else ->  findViewById<RadioButton>(R.id.radio_production).isChecked = true
        }
        // Back only closes the screen; a selection is already saved by onRadioButtonClicked but
        // the main screen is not restarted.
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            finish()
            // NEW_TASK with CLEAR_TASK removes every activity in the task, so MainTabActivity
            // starts from scratch after the switch.
            startActivity(Intent(this@HostConfigActivity,MainTabActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    fun onRadioButtonClicked(view: View) {
        if (view is RadioButton) {
            val checked = view.isChecked

            // Only a button that ends up checked writes a value, so one selection causes one
            // write.
            when (view.getId()) {
                R.id.radio_production -> if (checked) {
                    HostEnvManager.getInstance().setCurrentEnv(0)
                }
                R.id.radio_simulation -> if (checked) {
                    HostEnvManager.getInstance().setCurrentEnv(1)
                }
                R.id.radio_test -> if (checked) {
                    HostEnvManager.getInstance().setCurrentEnv(2)
                }
            }
        }
    }
}
