/*
 * Before inflating, the activity applies the stored theme, then wires the toolbar and the
 * navigation drawer to the NavHostFragment's controller. It creates the notification channel,
 * registers a NotificationActionReceiver bound to its view model's metronome, and starts
 * MetronomeService in the foreground. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.example.metronome

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.preference.PreferenceManager
import app.metronome.support.MetronomeViewModel
import com.google.android.material.navigation.NavigationView
import com.metroapps.modernmetronome.R

/** Hosts the navigation graph in a drawer layout and keeps the notification service running. */
class MainActivity : AppCompatActivity() {

    lateinit var drawerLayout: DrawerLayout
    private lateinit var navController: NavController
    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * The view model survives configuration changes, so each recreated receiver is handed the same
     * metronome instance.
     */
    private val viewModel: MetronomeViewModel by viewModels()
    private lateinit var notificationActionReceiver: NotificationActionReceiver

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before the views are built; the stored value is a string number.
        applyTheme(
            this,
            PreferenceManager.getDefaultSharedPreferences(this)
                .getString(getString(R.string.theme_selection_settings_key), "2")?.toInt()
        )
        // The default "2" falls into applyTheme's else branch, which follows the system night
        // mode.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        drawerLayout = ActivityCompat.requireViewById(this, R.id.drawerLayout)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // Passing the graph makes its start destination the top-level one, so the toolbar shows
        // the drawer icon there and an up arrow elsewhere.
        appBarConfiguration = AppBarConfiguration(navController.graph, drawerLayout)
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)
        // Drawer menu items navigate to the destinations whose ids match theirs.
        NavigationUI.setupWithNavController(ActivityCompat.requireViewById<NavigationView>(this, R.id.nav_view), navController)

        // The foreground service shows the notification whose buttons this receiver handles.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder("channel_metronome_01", NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(getString(R.string.app_name))
                .build()
        )
        // The receiver holds this activity view model's metronome directly, so the notification
        // buttons act on that same instance.
        notificationActionReceiver = NotificationActionReceiver(viewModel.metronome)
        // Not exported, so only broadcasts from this app reach the receiver.
        ContextCompat.registerReceiver(
            this, notificationActionReceiver, NotificationActionReceiver.intentFilter(),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // This runs on every onCreate, including after rotation. Starting an already running
        // service only delivers another start command.
        ContextCompat.startForegroundService(this, Intent(this, MetronomeService::class.java))
    }

    /**
     * Opens the drawer at top-level destinations and pops back elsewhere. It falls back to the
     * default behaviour when the controller does not handle the up action.
     */
    override fun onSupportNavigateUp(): Boolean =
        NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()

    override fun onDestroy() {
        // Balances the registration in onCreate, since each onCreate registers a new receiver
        // instance.
        unregisterReceiver(notificationActionReceiver)
        super.onDestroy()
    }
}
