/*
 * Runs the main screen of a VPN client built on the OpenVPN library: it shows the current country,
 * the connection state and a navigation drawer. On creation it binds to the OpenVPN service and
 * picks a country from those that have servers in the local database. It also has the presenter
 * build one UDP and one TCP profile for each such country. Connection state arrives through
 * updateState, which stores it in status and redraws the status area; status then steers
 * reconnect, the country restore in onResume and log out. Country picks arrive over EventBus.
 * Settings are kept as JSON text in the first local settings row.
 */
package com.calberio.enterprise.modules.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import com.calberio.enterprise.R
import com.calberio.enterprise.app.AppDatabase
import com.calberio.enterprise.app.I2VPN
import com.calberio.enterprise.database.tables.Country
import com.calberio.enterprise.database.tables.LocalSettings
import com.calberio.enterprise.databinding.ActivityMainBinding
import com.calberio.enterprise.events.CountryPickedEvent
import com.calberio.enterprise.events.DisconnectEvent
import com.calberio.enterprise.modules.followus.FollowUsFragment
import com.calberio.enterprise.modules.login.LoginFragment
import com.calberio.enterprise.modules.logout.LogoutCaller
import com.calberio.enterprise.modules.profile.ProfileFragment
import com.calberio.enterprise.modules.rateus.FeedBackDialog
import com.calberio.enterprise.modules.registeration.RegisterFragment
import com.calberio.enterprise.modules.resetPassword.ChangePasswordFragment
import com.calberio.enterprise.modules.settings.SettingsFragment
import com.calberio.enterprise.modules.splashActivity.SplashActivity
import com.calberio.enterprise.modules.splashActivity.responses.LoginResponse
import com.calberio.enterprise.modules.webviews.ShowUrlFragment
import com.calberio.enterprise.services.DisconnectNotificationService
import com.calberio.enterprise.utils.DBUtils
import com.wang.avi.AVLoadingIndicatorView

import de.blinkt.openvpn.VpnProfile
import de.blinkt.openvpn.core.ConnectionStatus
import de.blinkt.openvpn.core.ExtAuthHelper
import de.blinkt.openvpn.core.IOpenVPNServiceInternal
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.ProfileManager
import de.blinkt.openvpn.core.VpnStatus

import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MainActivity : AppCompatActivity(), VpnStatus.StateListener {
    init {
        // Constructs a LogoutCaller and discards it. Initializers run in declaration order, so
        // this runs before any field below is set.
        LogoutCaller()
    }

    /**
     * Holds the top-level drawer destinations. setUpNavigationDrawer sets it and hands it to the
     * action bar.
     */
    lateinit var appBarConfiguration: AppBarConfiguration 
    @BindView(R.id.av_loader)
    lateinit var avLoader: AVLoadingIndicatorView  
    /**
     * Created by DataBindingUtil.setContentView in onCreate. It gives access to the drawer, the
     * navigation view and the explain text.
     */
    lateinit var binding: ActivityMainBinding 
    /**
     * Snapshot of connectableCountries taken in onCreate. Its first entry becomes the default
     * country.
     */
    lateinit var countries: ArrayList<Country>  
    @BindView(R.id.main_country_tv)
    lateinit var countryNameTv: TextView  
    /**
     * Must be set before countryPickedEventReceived runs, or reading its name throws.
     * updateCountryUi checks isInitialized for the same reason.
     */
    lateinit var currentCountry: Country 
    @BindView(R.id.main_flag_iv)
    lateinit var flagIv: ImageView 

    /* Is this a reconnect procedure? */
    var isReconnect: Boolean
    /**
     * Set to true only by executeSUcmd when the su command exits with 0. Nothing here resets it.
     */
    var mCmfixed: Boolean

    /**
     * Assigned in onCreate just before bindService. It stays uninitialized when onCreate finishes
     * early.
     */
    lateinit var mConnection: ServiceConnection
    /**
     * Interface to the bound OpenVPN service. It is null before onServiceConnected and after
     * onServiceDisconnected, so every use needs a null check.
     */
    var mService: IOpenVPNServiceInternal? = null 

    /**
     * Profile waiting for the VPN permission result. onActivityResult dereferences it with !!, so
     * it must be set before the prompt is shown.
     */
    var mSelectedProfile: VpnProfile? = null
    lateinit var presenter: MainPresenter 
    /**
     * Stores ConnectionStatus.toString() of the latest state, or null before any state arrives.
     * Every branch in this class compares it to the string form of LEVEL_NOTCONNECTED or
     * LEVEL_CONNECTED.
     */
    var status: String? = null 
    
    @BindView(R.id.vpn_status_value)
    lateinit var statusTv: TextView  
    @BindView(R.id.vpn_status_image)
    lateinit var status_btn: ImageView 
    lateinit var userIdTv: TextView 

    /**
     * Maps each connectable country id to its TCP profile. It is filled once in onCreate.
     */
    val tcpProfileList = HashMap<Int, VpnProfile>()
    /**
     * Maps each connectable country id to its UDP profile, built from the same servers as the TCP
     * map.
     */
    val udpProfileList = HashMap<Int, VpnProfile>()
    val START_VPN_PROFILE: Int
    /**
     * Created during construction on the main thread, so its callbacks run there. onDestroy clears
     * it.
     */
    val mHandler: Handler

    init {
        this.isReconnect = false
        this.mCmfixed = false
        this.START_VPN_PROFILE = 70
        this.mHandler = Handler()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun countryPickedEventReceived(event: CountryPickedEvent) {
        // Countries are compared by name. Picking the current country again changes nothing and
        // starts no new connection.
        if (this.currentCountry.name != event.country.name) {
            this.currentCountry = event.country
            this.updateCountryUi()
            // Passing true makes a running connection come back up after it drops. When not
            // connected, reconnect connects at once.
            this.reconnect(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disconnectEventReceived(event: DisconnectEvent) {
        throw NullPointerException()
    }

    /**
     * Runs the command through su -c and waits for it to exit. Any nonzero exit leaves mCmfixed
     * unchanged. Interrupts and I/O failures are logged, not thrown.
     */
    fun executeSUcmd(command: String) {
        try {
            if (ProcessBuilder("su", "-c", command).start().waitFor() == 0) {
                this.mCmfixed = true
            }
        } catch (e: InterruptedException) {
            VpnStatus.logException(VpnStatus.LogLevel.ERROR, "SU command", e)
        } catch (e: IOException) {
            VpnStatus.logException(VpnStatus.LogLevel.ERROR, "SU command", e)
        }

    }

    // countries sorted by their sort value that have at least one server
    val connectableCountries: ArrayList<Country>
        get() {
            val countries = AppDatabase.getInstance(
                    this.applicationContext)
                    .countriesDao().getAll()
                    .sortedWith(compareBy<Country> { it.sort })
            val servers = AppDatabase.getInstance(this.applicationContext).serversDao().getAll()
            val countryIds = ArrayList<Int>()
            val connectable = ArrayList<Country>()
            if (countries.size > 0 && servers.size > 0) {
                val serversIt = servers.iterator()

                while (serversIt.hasNext()) {
                    val server = serversIt.next()
                    if (!countryIds.contains(server.country_id)) {
                        countryIds.add(server.country_id)
                    }
                }
                val countriesItr = countries.iterator()

                while (countriesItr.hasNext()) {
                    val country = countriesItr.next()
                    if (countryIds.contains(country.id)) {
                        connectable.add(country)
                    }
                }
            }
            return connectable
        }

    /**
     * Handles the result of the VPN permission prompt.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 70 is the request code used for the VPN permission prompt.
        if (requestCode == this.START_VPN_PROFILE) {
            if (resultCode == RESULT_OK) {
                val selectedProfile = this.mSelectedProfile!!
                // The temporary profile is never saved to the profile list. Any other profile is
                // saved before OpenVPN starts with it.
                if (selectedProfile !== ProfileManager.tmpprofile) {
                    ProfileManager.saveProfile(this, selectedProfile, false, false)
                }
                ExtAuthHelper.startOpenVpn(this.mSelectedProfile, this.getBaseContext())
            } else if (resultCode == RESULT_CANCELED) {
                // A denied permission is reported as a not-connected state. Listeners such as
                // updateState therefore return the screen to idle.
                VpnStatus.updateStateString("USER_VPN_PERMISSION_CANCELLED", "",
                        R.string.state_user_vpn_permission_cancelled,
                        ConnectionStatus.LEVEL_NOTCONNECTED)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    VpnStatus.logError(R.string.nought_alwayson_warning)
                }
            }
        }
    }

    override fun onBackPressed() {
        val fm = this.getSupportFragmentManager()
        // Register and login fragments are added with back-stack name HOME. Back removes them
        // first, and only then leaves the activity.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack()
        } else {
            this.onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launcher start while this activity is not the task root closes this copy. It returns
        // before any binding or registration, which is why onDestroy checks mConnection.
        if (!this.isTaskRoot()) {
            val intent = this.getIntent()
            if (intent.hasCategory("android.intent.category.LAUNCHER")) {
                if ("android.intent.action.MAIN" == intent.action) {
                    this.finish()
                    return
                }
            }
        }
        // ButterKnife.bind must follow setContentView so the views exist. It must also come before
        // updateCountryUi, which writes to flagIv and countryNameTv.
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        this.presenter = MainPresenter(this)
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar()!!.hide()
        }
        this.binding.setPresenter(this.presenter)
        ButterKnife.bind(this, this.getWindow().getDecorView())
        this.registerEventBus()
        this.mConnection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
                mService = IOpenVPNServiceInternal.Stub.asInterface(service)
            }

            override fun onServiceDisconnected(className: ComponentName?) {
                mService = null
            }
        }
        val intent = Intent(this, OpenVPNService::class.java)
        intent.action = "de.blinkt.openvpn.START_SERVICE"
        // Binding starts the service if needed. mService stays null until onServiceConnected runs.
        this.bindService(intent, this.mConnection, Context.BIND_AUTO_CREATE)
        this.startService(Intent(this, DisconnectNotificationService::class.java))
        // A fresh instance gets no state before onResume adds the state listener, so status is
        // null here and counts as not connected.
        if (this.status == null) {
            this.status = ConnectionStatus.LEVEL_NOTCONNECTED.toString()
        }
        this.countries = this.connectableCountries
        // When not connected, the first connectable country (lowest sort) becomes current. With
        // none at all, cached servers, countries and settings are cleared and the splash screen
        // opens.
        if (this.status.equals(ConnectionStatus.LEVEL_NOTCONNECTED.toString())) {
            if (this.countries.size > 0) {
                this.currentCountry = this.countries.get(0)
                this.updateCountryUi()
            } else {
                DBUtils.clearServersCountriesSettings(this.applicationContext)
                this.startActivity(Intent(this.applicationContext, SplashActivity::class.java))
            }
        } else {
            // Reads LAST_CONNECTED_COUNTRY from the settings JSON. It yields -1 when the key is
            // missing, and then currentCountry keeps its value.
            val savedCountryId = JSONObject(AppDatabase.getInstance(
                    this)
                    .localSettingDao().getAll().get(0).settings_val).optLong("LAST_CONNECTED_COUNTRY", -1L)
            if (savedCountryId != -1L) {
                this.currentCountry = AppDatabase.getInstance(
                        this.applicationContext)
                        .countriesDao().getCountryById(savedCountryId.toInt())
                this.currentCountry.name
                this.updateCountryUi()
            }
        }
        val manager = ProfileManager.getInstance(this)
        // Clears every stored profile and saves the empty list. Only the profiles built below
        // exist afterwards.
        manager.profiles.clear()
        manager.saveProfileList(this)

        // build a UDP and a TCP profile for every connectable country
        this.connectableCountries.forEach { country ->
            run {
                val servers = AppDatabase.getInstance(
                        this)
                        .serversDao().getServersByCountryId(country.id)
                val udpProfile = this.presenter.buildProfile(servers, "udp", country.name)
                this.udpProfileList.put(country.id, udpProfile)
                val tcpProfile = this.presenter.buildProfile(servers, "tcp", country.name)
                this.tcpProfileList.put(country.id, tcpProfile)
            }
        }

        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar has to become the action bar before setUpNavigationDrawer. That method wires
        // the action bar to the nav controller.
        this.setSupportActionBar(toolbar)
        this.setUpNavigationDrawer()

    }

    override fun onDestroy() {
        super.onDestroy()
        // This unbinds the connection bound in onCreate. A launch that finished early bound none.
        if (this::mConnection.isInitialized) this.unbindService(this.mConnection)
        // Drops the once-a-second callback chain that updateState started in the connected state.
        this.mHandler.removeCallbacksAndMessages(null)
        VpnStatus.removeStateListener(this)
        val eventBus = EventBus.getDefault()
        var isRegistered = false
        // Unregistering a subscriber that is not registered is avoided by checking first. This
        // pairs with registerEventBus.
        synchronized(eventBus) {
            isRegistered = eventBus.isRegistered(this)
        }
        if (isRegistered) {
            EventBus.getDefault().unregister(this)
        }
        VpnStatus.removeStateListener(this)
    }

    override fun onResume() {
        super.onResume()
        try {
            // The listener is added on every resume, and onDestroy removes it.
            VpnStatus.addStateListener(this)
            this.registerEventBus()
            // When a connection is active, the last connected country is shown again. Any failure
            // here, such as a missing settings row, is caught and the screen is left as it was.
            if (!this.status.equals(ConnectionStatus.LEVEL_NOTCONNECTED.toString())) {
                val savedCountryId = JSONObject(AppDatabase.getInstance(
                        this)
                        .localSettingDao().getAll().get(0).settings_val).optLong("LAST_CONNECTED_COUNTRY", -1L)
                if (savedCountryId != -1L) {
                    this.currentCountry = AppDatabase.getInstance(
                            this.applicationContext)
                            .countriesDao().getCountryById(savedCountryId.toInt())
                    this.updateCountryUi()
                }
            }
        } catch (e: Exception) {
        }
    }

    fun reconnect(changing: Boolean) {
        // When connected, changing=true keeps isReconnect set until updateState sees not
        // connected, and only then connects again. With changing=false it only disconnects.
        if (!this.status.equals(ConnectionStatus.LEVEL_NOTCONNECTED.toString())) {
            this.isReconnect = changing
            this.presenter.disconnect(false)
        } else this.presenter.connectBtnPressed()
    }

    /**
     * Called from both onCreate and onResume. The check stops a second register call, which
     * EventBus rejects for an object already registered.
     */
    fun registerEventBus() {
        val eventBus = EventBus.getDefault()
        var isRegistered = false
        synchronized(eventBus) {
            isRegistered = eventBus.isRegistered(this)
        }
        if (!isRegistered) {
            EventBus.getDefault().register(this)
        }
    }

    fun setUpNavigationDrawer() {
        val navController = this.findNavController(R.id.nav_host_fragment)
        // These destinations count as top level, so the toolbar shows the drawer icon for them
        // instead of an up arrow.
        val topLevelDestinationIds = setOf(R.id.nav_home, R.id.nav_profile, R.id.nav_change_password, R.id.nav_login, R.id.nav_log_out)
        this.appBarConfiguration = AppBarConfiguration(topLevelDestinationIds, this.binding.drawerLayout)
        val navigationView = this.binding.navView
        val homeMenuItem = navigationView.getMenu().findItem(R.id.nav_home)
        homeMenuItem.setVisible(false)
        // The first local settings row must exist. Without a stored login response, as after a log
        // out, the header shows no ID.
        val settings = JSONObject(AppDatabase.getInstance(
                this)
                .localSettingDao().getAll().get(0).settings_val)
        val LOGIN_RESPONSE = settings.optString("LOGIN_RESPONSE", "")
        // Gson returns null for the empty default string, so loginResponse may be null.
        val loginResponse = Gson().fromJson(LOGIN_RESPONSE, LoginResponse::class.java)
        this.setupActionBarWithNavController(navController, this.appBarConfiguration)
        val navView = this.binding.navView
        navView.setupWithNavController(navController)

        val drawerLayout = this.binding.drawerLayout
        val toolbar = this.findViewById<Toolbar>(R.id.toolbar)
        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        toggle.setDrawerIndicatorEnabled(true)
        this.binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        this.binding.navView.bringToFront()
        this.binding.navView.requestLayout()
        // Each choice closes the drawer at once and opens its screen 200 ms later. These Handlers
        // are not mHandler, so onDestroy does not cancel them.
        this.binding.navView.setNavigationItemSelectedListener(object : NavigationView.OnNavigationItemSelectedListener {
            override fun onNavigationItemSelected(item: MenuItem): Boolean {
                val id = item.getItemId()
                if (id == R.id.nav_change_password) {
                    Handler().postDelayed(Runnable {
                        val fragment = ChangePasswordFragment()
                        fragment.show(this@MainActivity.supportFragmentManager, "CHANGE_PASSWORD")
                    }, 200)
                } else if (id == R.id.nav_feedback) {
                    Handler().postDelayed(Runnable { FeedBackDialog(this@MainActivity).show() }, 200)
                } else if (id == R.id.nav_follow_us) {
                    Handler().postDelayed(Runnable {
                        val followUsFragment = FollowUsFragment()
                        followUsFragment.show(this@MainActivity.supportFragmentManager, "SHOW_WEB_VIEW")
                    }, 200)
                } else if (id == R.id.nav_log_out) {
                    Handler().postDelayed(Runnable {
                        this@MainActivity.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        val login = Intent(this@MainActivity, SplashActivity::class.java)
                        // The splash screen starts a new task with nothing beneath it.
                        login.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        this@MainActivity.startActivity(login)
                        // Any state other than not connected counts as a connection, so the
                        // log-out path disconnects it too.
                        if (this@MainActivity.status != ConnectionStatus.LEVEL_NOTCONNECTED.toString()) {
                            this@MainActivity.presenter.disconnect(false)
                        }
                        AppDatabase.getInstance(
                                this@MainActivity).localSettingDao()
                                .deleteAll()
                        val context = this@MainActivity.applicationContext

                        try {
                            // After the deleteAll above, the table is empty, so get(0) throws. The
                            // catch then writes a new first row holding tests=false.
                            val settings: LocalSettings = AppDatabase.getInstance(
                                    context)
                                    .localSettingDao().getAll().get(0)
                            val settingsJson = JSONObject(settings.settings_val)
                            settingsJson.remove("tests")
                            settingsJson.put("tests", false)
                            settings.settings_val = settingsJson.toString()
                            AppDatabase.getInstance(
                                    context).localSettingDao().update(settings)
                        } catch (e: IndexOutOfBoundsException) {
                            val settingsJson = JSONObject()
                            settingsJson.put("tests", false)
                            AppDatabase.getInstance(
                                    context)
                                    .localSettingDao().insertAll(LocalSettings(0, settingsJson.toString()))
                        }

                    }, 200)
                } else if (id == R.id.nav_privacy) {
                    Handler().postDelayed(Runnable {
                        var data = ""
                        try {
                            // No server settings row, bad JSON or a missing key all lead to an
                            // empty URL, and then nothing opens. The terms item below works the
                            // same way.
                            val settings = JSONObject(AppDatabase.getInstance(
                                    this@MainActivity)
                                    .serverSettingsDao().getAll().get(0).sever_settings_val)
                            data = settings.getString("privacy_policy_url")
                        } catch (e: Exception) {
                            data = ""
                        }

                        if (data != "") {
                            ShowUrlFragment(data, this@MainActivity.getString(R.string.i2vpn_privacy_policy)).show(this@MainActivity.supportFragmentManager, "SHOW_WEB_VIEW")
                        }
                    }, 200)
                } else if (id == R.id.nav_profile) {
                    Handler().postDelayed(Runnable {
                        val fragment = ProfileFragment()
                        fragment.show(this@MainActivity.supportFragmentManager, "PROFILE")
                    }, 200)
                } else if (id == R.id.nav_register) {
                    Handler().postDelayed(Runnable {
                        val registerFragment = RegisterFragment()
                        val fm = this@MainActivity.getSupportFragmentManager()
                        // Replaces the main layout's content and adds it to the HOME back stack,
                        // which onBackPressed pops.
                        fm.beginTransaction().replace(R.id.main_layout, registerFragment, null).addToBackStack("HOME").commit()
                    }, 200)
                } else if (id == R.id.nav_settings) {
                    Handler().postDelayed(Runnable {
                        val fragment = SettingsFragment()
                        fragment.show(this@MainActivity.supportFragmentManager, "SETTINGS")
                    }, 200)
                } else if (id == R.id.nav_terms) {
                    Handler().postDelayed(Runnable {
                        var data = ""
                        try {
                            val settings = JSONObject(AppDatabase.getInstance(
                                    this@MainActivity)
                                    .serverSettingsDao().getAll().get(0).sever_settings_val)
                            data = settings.getString("terms_of_use_url")
                        } catch (e: Exception) {
                            data = ""
                        }

                        if (data != "") {
                            ShowUrlFragment(data, this@MainActivity.getString(R.string.i2vpn_terms_of_use)).show(this@MainActivity.supportFragmentManager, "SHOW_WEB_VIEW")
                        }
                    }, 200)
                } else if (id == R.id.nav_login) {
                    Handler().postDelayed(Runnable {
                        val loginFragment = LoginFragment()
                        val fm = this@MainActivity.getSupportFragmentManager()
                        fm.beginTransaction().replace(R.id.main_layout, loginFragment, "LOGIN").addToBackStack("HOME").commit()
                    }, 200)
                }
                this@MainActivity.binding.drawerLayout.closeDrawer(GravityCompat.START)
                // Returning true marks the item as handled.
                return true
            }
        })
        val headerView = this.binding.navView.getHeaderView(0)
        val versionTv = headerView.findViewById<TextView>(R.id.nav_header_ver_tv)
        this.userIdTv = headerView.findViewById<TextView>(R.id.user_id_tv)
        // Shows the user id from the stored login response only when one was parsed.
        if (loginResponse != null) userIdTv.setText("ID : " + loginResponse.user.id)
        val versionText = this.getString(R.string.version) + " 2.3.6"
        versionTv.setText(versionText)
    }

    fun updateCountryUi() {
        if (this::currentCountry.isInitialized) {
            val res = I2VPN.instance.getResources()
            // The drawable is looked up by the country's img name. getIdentifier returns 0 when no
            // drawable has that name.
            val identifier = res.getIdentifier(this.currentCountry.img, "drawable", I2VPN.instance.getPackageName())
            this.flagIv.setImageResource(identifier)
            this.countryNameTv.setText(this.currentCountry.name)
        } else {
            // Without a current country the screen cannot be drawn, so the splash screen opens.
            this.startActivity(Intent(this.applicationContext, SplashActivity::class.java))
        }
    }

    override fun updateState(state: String?, logmessage: String?, localizedResId: Int, level: ConnectionStatus?, intent: Intent?) {
        // A null level becomes the string "null". It matches neither comparison below, so the
        // screen shows connecting. The UI work is posted to the main thread because this callback
        // may come from another thread.
        this.status = level.toString()
        this.runOnUiThread(Runnable {
            if (this@MainActivity.status.equals(ConnectionStatus.LEVEL_NOTCONNECTED.toString())) {
                this@MainActivity.binding.explainText.setVisibility(View.VISIBLE)
                this@MainActivity.statusTv.setTextColor(this@MainActivity.getResources().getColor(R.color.orange_text))
                this@MainActivity.status_btn.setImageResource(R.drawable.ic_red_circle)
                this@MainActivity.statusTv.setText(this@MainActivity.getString(R.string.i2vpn_not_connected))
                this@MainActivity.avLoader.smoothToHide()
                // This second half of reconnect(true) connects again once the old connection has
                // fully dropped. Clearing the flag stops a later disconnect from connecting again.
                if (this@MainActivity.isReconnect) {
                    this@MainActivity.presenter.connectBtnPressed()
                    this@MainActivity.isReconnect = false
                }
            } else if (this@MainActivity.status.equals(ConnectionStatus.LEVEL_CONNECTED.toString())) {
                this@MainActivity.binding.explainText.setVisibility(View.GONE)
                this@MainActivity.statusTv.setTextColor(this@MainActivity.getResources().getColor(R.color.green_text))

                // re-posts itself every second, in place of any that an earlier connected state
                // posted
                this@MainActivity.mHandler.removeCallbacksAndMessages(null)
                this@MainActivity.mHandler.postDelayed(object : Runnable {
                    override fun run() {
                        this@MainActivity.mHandler.postDelayed(this, 1000)
                    }
                }, 1000L)

                try {
                    // Marks FIRST_TIME_OPENED false after a connection succeeds. If the settings
                    // table is empty, get(0) throws and the catch inserts a new row with that one
                    // key.
                    val localSettings: LocalSettings = AppDatabase.getInstance(
                            this@MainActivity)
                            .localSettingDao().getAll().get(0)
                    val settings = JSONObject(localSettings.settings_val)
                    settings.remove("FIRST_TIME_OPENED")
                    settings.put("FIRST_TIME_OPENED", false)
                    localSettings.settings_val = settings.toString()
                    AppDatabase.getInstance(
                            this@MainActivity)
                            .localSettingDao().update(localSettings)
                } catch (e: IndexOutOfBoundsException) {
                    val settings = JSONObject()
                    settings.put("FIRST_TIME_OPENED", false)
                    AppDatabase.getInstance(
                            this@MainActivity)
                            .localSettingDao().insertAll(LocalSettings(0, settings.toString()))
                }
                if (this@MainActivity.avLoader.isShown()) {
                    this@MainActivity.avLoader.smoothToHide()
                }
                this@MainActivity.status_btn.setImageResource(R.drawable.ic_green_circle)
                this@MainActivity.statusTv.setText(this@MainActivity.getString(R.string.i2vpn_connected))
            } else {
                // Any other level, such as a state between not connected and connected, shows the
                // loader and the connecting label.
                this@MainActivity.binding.explainText.setVisibility(View.GONE)
                this@MainActivity.statusTv.setTextColor(this@MainActivity.getResources().getColor(R.color.white))
                if (!this@MainActivity.avLoader.isShown()) {
                    this@MainActivity.avLoader.smoothToShow()
                }
                this@MainActivity.status_btn.setImageResource(R.drawable.ic_blue_circle)
                this@MainActivity.statusTv.setText(this@MainActivity.getString(R.string.i2vpn_connecting))
            }
        })
    }

    /**
     * Required by VpnStatus.StateListener. This screen takes no action on it.
     */
    override fun setConnectedVPN(uuid: String?) {}
}
