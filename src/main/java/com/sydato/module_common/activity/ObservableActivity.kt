package com.sydato.module_common.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The activity that the app's screens extend.
 */
open class ObservableActivity : AppCompatActivity()
