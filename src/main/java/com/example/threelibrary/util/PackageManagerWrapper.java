/*
 * Replaces the system PackageManager with a stub that mostly answers without asking the real one.
 * getApplicationInfo is the only call passed to the wrapped delegate. The installed-application
 * and installed-package queries get one-entry lists that describe just this app. Every other
 * override returns null, false, 0 or an empty value, and the void ones do nothing. Nearly every
 * override calls logAccess, which reports the method name with sourceName five seconds later.
 * getInstalledApplications does not call it.
 */
package com.example.threelibrary.util;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ChangedPackages;
import android.content.pm.FeatureInfo;
import android.content.pm.InstrumentationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.VersionedPackage;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.util.Log;

import com.example.threelibrary.BaseApplication;

import org.xutils.x;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PackageManagerWrapper extends PackageManager {
    /**
     * Read by getApplicationInfo and by no other method.
     */
    private final PackageManager delegate;
    /**
     * Tag for the caller, added to each access report and set only in the constructor.
     */
    private String sourceName;

    /**
     * 构造函数：初始化PackageManagerWrapper，接收一个PackageManager实例和一个sourceName。
     *
     * @param delegate   原始的PackageManager实例，通常由系统服务提供。
     * @param sourceName 当前使用PackageManager的来源标识。
     */
    public PackageManagerWrapper(PackageManager delegate, String sourceName) {
        this.delegate = delegate;
        this.sourceName = sourceName;
    }

    @Override
    public void addPackageToPreferred(String packageName) {
        // This and the other void mutators only log, so nothing changes on the device.
        logAccess("addPackageToPreferred");
    }

    @Override
    public boolean addPermission(PermissionInfo info) {
        logAccess("addPermission");
        // False tells callers the permission was not added.
        return false;
    }

    @Override
    public boolean addPermissionAsync(PermissionInfo info) {
        logAccess("addPermissionAsync");
        return false;
    }

    @Override
    public void addPreferredActivity(IntentFilter filter, int match, ComponentName[] set, ComponentName activity) {
        logAccess("addPreferredActivity");

    }

    /**
     * 创建一个假的应用程序列表
     *
     * @return 包含一个模拟ApplicationInfo对象的列表
     */
    public List createFakeApplicationList() {

        // 创建一个新的列表来存储模拟的ApplicationInfo对象
        List installedFakeApplications = new ArrayList();

        // 创建一个模拟的ApplicationInfo对象
        ApplicationInfo fakeApplicationInfo = new ApplicationInfo();
        // The entry holds only the package name and a name field filled from
        // TrStatic.getAppLabel(). All other ApplicationInfo fields keep their defaults.
        fakeApplicationInfo.packageName = TrStatic.appPackage;
        fakeApplicationInfo.name = TrStatic.getAppLabel();
        installedFakeApplications.add(fakeApplicationInfo);
        return installedFakeApplications;
    }

    /**
     * 创建一个假的包列表
     *
     * @return 包含一个模拟PackageInfo对象的列表
     */
    public List createFakePackageList() {
        List installedPackages = new ArrayList();

        // 创建一个模拟的PackageInfo对象
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = TrStatic.appPackage;
        packageInfo.versionName = TrStatic.getVersionName(BaseApplication.appContext);
        try {
            // If the version code string is not a plain integer, for example "1.2", the exception
            // is ignored and versionCode stays 0; "12" gives 12.
            packageInfo.versionCode = Integer.parseInt(TrStatic.getVersionCode(BaseApplication.appContext));
        } catch (Exception e) {
        }
        installedPackages.add(packageInfo);

        return installedPackages;
    }

    @Override
    public boolean canRequestPackageInstalls() {
        // False means this app seems unable to request package installs.
        logAccess("canRequestPackageInstalls");
        return false;
    }

    @Override
    public String[] canonicalToCurrentPackageNames(String[] packageNames) {
        logAccess("canonicalToCurrentPackageNames");
        // Returns an empty array instead of null, so callers can loop without a null check.
        return new String[0];
    }

    @Override
    public int checkPermission(String permName, String pkgName) {
        // 0 equals PackageManager.PERMISSION_GRANTED, so every permission check passes whatever
        // the real state is.
        logAccess("checkPermission");
        return 0;
    }

    @Override
    public int checkSignatures(String pkg1, String pkg2) {
        // 0 equals PackageManager.SIGNATURE_MATCH, so any two packages are reported as signed
        // alike.
        logAccess("checkSignatures");
        return 0;
    }

    @Override
    public void clearInstantAppCookie() {
        logAccess("clearInstantAppCookie");

    }

    @Override
    public void clearPackagePreferredActivities(String packageName) {
        logAccess("clearPackagePreferredActivities");

    }

    @Override
    public String[] currentToCanonicalPackageNames(String[] names) {
        logAccess("currentToCanonicalPackageNames");
        return new String[0];
    }

    public void logAccess(String s) {
        // Captures this instance so the delayed Runnable can read sourceName after this method
        // returns.
        final PackageManagerWrapper me = this;
        // Each call schedules its own task, so ten calls give ten reports about 5000 ms later and
        // nothing is merged or deduplicated.
        x.task().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any exception from logging or reporting is swallowed, so a reporting fault
                // cannot reach the task that runs it.
                try {
                    Log.d("MyPa", "访问了应用列表" + s + "  from  : " + me.sourceName);
                    TrStatic.postFunSummaryEvent(10002, "访问了应用列表" + s + "from  : " + me.sourceName);
                } catch (Exception e) {
                }
            }
        }, 5000);
    }

    @Override
    public void extendVerificationTimeout(int id, int verificationCodeAtTimeout, long millisecondsToDelay) {
        logAccess("extendVerificationTimeout");

    }

    @Override
    public Drawable getActivityBanner(ComponentName activityName) {
        logAccess("getActivityBanner");
        // Null return: callers must check for null before using the drawable.
        return null;
    }

    @Override
    public Drawable getActivityIcon(ComponentName activityName) {
        logAccess("getActivityIcon");
        return null;
    }

    @Override
    public ActivityInfo getActivityInfo(ComponentName className, int flags) {
        logAccess("getActivityInfo");
        return null;
    }

    @Override
    public Drawable getActivityLogo(ComponentName activityName) {
        logAccess("getActivityLogo");
        return null;
    }

    @Override
    public List getAllPermissionGroups(int flags) {
        logAccess("getAllPermissionGroups");
        // Collections.emptyList() cannot be changed, so a caller that adds to it gets
        // UnsupportedOperationException.
        return Collections.emptyList();
    }

    @Override
    public Drawable getApplicationBanner(ApplicationInfo info) {
        logAccess("getApplicationBanner");
        return null;
    }

    @Override
    public int getApplicationEnabledSetting(String packageName) {
        logAccess("getApplicationEnabledSetting");
        // 0 equals PackageManager.COMPONENT_ENABLED_STATE_DEFAULT for every package.
        return 0;
    }

    @Override
    public Drawable getApplicationIcon(ApplicationInfo info) {
        logAccess("getApplicationIcon");
        return null;
    }

    /**
     * 获取应用程序的信息，交由原始的PackageManager返回ApplicationInfo对象。
     * 该方法覆盖了父类的同名方法，添加了日志记录功能。
     *
     * @param packageName 应用程序的包名，用于标识应用程序。
     * @param flags       标志位，用于控制返回的ApplicationInfo对象的内容，例如是否包含组件信息等。
     * @return 返回一个ApplicationInfo对象，该对象包含应用程序的详细信息。
     * @throws PackageManager.NameNotFoundException 如果指定的包名的应用程序不存在，则抛出此异常。
     */
    @Override
    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        logAccess("getApplicationInfo");
        // A NameNotFoundException from the delegate reaches the caller unchanged, and the access
        // is logged even when it is thrown.
        return this.delegate.getApplicationInfo(packageName, flags);
    }

    @Override
    public CharSequence getApplicationLabel(ApplicationInfo info) {
        logAccess("getApplicationLabel");
        // Returns null rather than a label, even for this app's own ApplicationInfo.
        return null;
    }

    @Override
    public Drawable getApplicationLogo(ApplicationInfo info) {
        logAccess("getApplicationLogo");
        return null;
    }

    @Override
    public ChangedPackages getChangedPackages(int sequenceNumber) {
        logAccess("getChangedPackages");
        return null;
    }

    @Override
    public int getComponentEnabledSetting(ComponentName componentName) {
        logAccess("getComponentEnabledSetting");
        return 0;
    }

    @Override
    public Drawable getDefaultActivityIcon() {
        logAccess("getDefaultActivityIcon");
        return null;
    }

    @Override
    public Drawable getDrawable(String packageName, int resid, ApplicationInfo appInfo) {
        logAccess("getDrawable");
        return null;
    }

    @Override
    public List getInstalledApplications(int flags) {
        // Not logged, unlike the other queries; each call builds a new one-item list.
        return this.createFakeApplicationList();
    }

    @Override
    public List getInstalledPackages(int flags) {
        logAccess("getInstalledPackages");
        // Logged, then answered with the same one-entry list built from this app's package name
        // and version.
        return createFakePackageList();
    }

    @Override
    public String getInstallerPackageName(String packageName) {
        logAccess("getInstallerPackageName");
        // An empty string, not null, stands for the installer of every package.
        return "";
    }

    @Override
    public byte[] getInstantAppCookie() {
        logAccess("getInstantAppCookie");
        // No cookie is stored, so the empty array is returned every time.
        return new byte[0];
    }

    @Override
    public int getInstantAppCookieMaxBytes() {
        logAccess("getInstantAppCookieMaxBytes");
        return 0;
    }

    @Override
    public InstrumentationInfo getInstrumentationInfo(ComponentName className, int flags) {
        logAccess("getInstrumentationInfo");
        return null;
    }

    @Override
    public Intent getLaunchIntentForPackage(String packageName) {
        logAccess("getLaunchIntentForPackage");
        return null;
    }

    @Override
    public Intent getLeanbackLaunchIntentForPackage(String packageName) {
        logAccess("getLeanbackLaunchIntentForPackage");
        return null;
    }

    @Override
    public String getNameForUid(int uid) {
        logAccess("getNameForUid");
        return "";
    }

    @Override
    public int[] getPackageGids(String packageName) {
        logAccess("getPackageGids");
        return new int[0];
    }

    @Override
    public PackageInfo getPackageInfo(String packageName, int flags) {
        logAccess("getPackageInfo");
        // Returns null even for this app's own package, while getInstalledPackages lists it, and
        // this override throws no NameNotFoundException for missing packages.
        return null;
    }

    @Override
    public PackageInstaller getPackageInstaller() {
        logAccess("getPackageInstaller");
        return null;
    }

    @Override
    public int getPackageUid(String packageName, int flags) {
        logAccess("getPackageUid");
        // 0 is returned for every package name instead of throwing.
        return 0;
    }

    @Override
    public String[] getPackagesForUid(int uid) {
        logAccess("getPackagesForUid");
        return new String[0];
    }

    @Override
    public List getPackagesHoldingPermissions(String[] permissions, int flags) {
        logAccess("getPackagesHoldingPermissions");
        return Collections.emptyList();
    }

    @Override
    public PermissionGroupInfo getPermissionGroupInfo(String groupName, int flags) {
        logAccess("getPermissionGroupInfo");
        return null;
    }

    @Override
    public PermissionInfo getPermissionInfo(String permissionName, int flags) {
        logAccess("getPermissionInfo");
        return null;
    }

    @Override
    public int getPreferredActivities(List oriFilters, List oriActivities, String packageName) {
        logAccess("getPreferredActivities");
        // The caller's lists are left untouched and 0 preferred activities is reported.
        return 0;
    }

    @Override
    public List getPreferredPackages(int flags) {
        logAccess("getPreferredPackages");
        return Collections.emptyList();
    }

    @Override
    public ProviderInfo getProviderInfo(ComponentName className, int flags) {
        logAccess("getProviderInfo");
        return null;
    }

    @Override
    public ActivityInfo getReceiverInfo(ComponentName className, int flags) {
        logAccess("getReceiverInfo");
        return null;
    }

    @Override
    public Resources getResourcesForActivity(ComponentName activityName) {
        logAccess("getResourcesForActivity");
        return null;
    }

    @Override
    public Resources getResourcesForApplication(ApplicationInfo info) {
        logAccess("getResourcesForApplication");
        return null;
    }

    @Override
    public ServiceInfo getServiceInfo(ComponentName className, int flags) {
        logAccess("getServiceInfo");
        return null;
    }

    @Override
    public List getSharedLibraries(int flags) {
        logAccess("getSharedLibraries");
        return Collections.emptyList();
    }

    @Override
    public FeatureInfo[] getSystemAvailableFeatures() {
        logAccess("getSystemAvailableFeatures");
        // An empty array makes the device seem to offer no features.
        return new FeatureInfo[0];
    }

    @Override
    public String[] getSystemSharedLibraryNames() {
        logAccess("getSystemSharedLibraryNames");
        return new String[0];
    }

    @Override
    public CharSequence getText(String packageName, int resid, ApplicationInfo appInfo) {
        logAccess("getText");
        return null;
    }

    @Override
    public Drawable getUserBadgedDrawableForDensity(Drawable drawable, UserHandle user, Rect badgeLocation, int badgeDensity) {
        logAccess("getUserBadgedDrawableForDensity");
        return null;
    }

    @Override
    public Drawable getUserBadgedIcon(Drawable drawable, UserHandle user) {
        logAccess("getUserBadgedIcon");
        return null;
    }

    @Override
    public CharSequence getUserBadgedLabel(CharSequence label, UserHandle user) {
        logAccess("getUserBadgedLabel");
        return null;
    }

    @Override
    public XmlResourceParser getXml(String packageName, int resid, ApplicationInfo appInfo) {
        logAccess("getXml");
        return null;
    }

    @Override
    public boolean hasSystemFeature(String name) {
        logAccess("hasSystemFeature");
        // False for every feature name, so feature checks in callers always fail.
        return false;
    }

    @Override
    public boolean isInstantApp() {
        logAccess("isInstantApp");
        return false;
    }

    @Override
    public boolean isPermissionRevokedByPolicy(String permName, String pkgName) {
        logAccess("isPermissionRevokedByPolicy");
        return false;
    }

    @Override
    public boolean isSafeMode() {
        logAccess("isSafeMode");
        // Safe mode is always reported as off.
        return false;
    }

    @Override
    public List queryBroadcastReceivers(Intent intent, int flags) {
        logAccess("queryBroadcastReceivers");
        return Collections.emptyList();
    }

    @Override
    public List queryContentProviders(String processName, int uid, int flags) {
        logAccess("queryContentProviders");
        return Collections.emptyList();
    }

    @Override
    public List queryInstrumentation(String targetPackage, int flags) {
        logAccess("queryInstrumentation");
        return Collections.emptyList();
    }

    @Override
    public List queryIntentActivities(Intent intent, int flags) {
        logAccess("queryIntentActivities");
        // No activities match any intent, so callers that look for a handler before launching will
        // find none.
        return Collections.emptyList();
    }

    @Override
    public List queryIntentActivityOptions(ComponentName caller, Intent[] specifics, Intent intent, int flags) {
        logAccess("queryIntentActivityOptions");
        return Collections.emptyList();
    }

    @Override
    public List queryIntentContentProviders(Intent intent, int flags) {
        logAccess("queryIntentContentProviders");
        return Collections.emptyList();
    }

    @Override
    public List queryIntentServices(Intent intent, int flags) {
        logAccess("queryIntentServices");
        return Collections.emptyList();
    }

    @Override
    public List queryPermissionsByGroup(String group, int flags) {
        logAccess("queryPermissionsByGroup");
        return Collections.emptyList();
    }

    @Override
    public void removePackageFromPreferred(String packageName) {
        logAccess("removePackageFromPreferred");
    }

    @Override
    public void removePermission(String name) {
        logAccess("removePermission");

    }

    @Override
    public ResolveInfo resolveActivity(Intent intent, int flags) {
        // Null means no activity resolves the intent.
        logAccess("resolveActivity");
        return null;
    }

    @Override
    public ProviderInfo resolveContentProvider(String name, int flags) {
        logAccess("resolveContentProvider");
        return null;
    }

    @Override
    public ResolveInfo resolveService(Intent intent, int flags) {
        logAccess("resolveService");
        return null;
    }

    @Override
    public void setApplicationCategoryHint(String packageName, int categoryHint) {
        logAccess("setApplicationCategoryHint");
    }

    @Override
    public void setApplicationEnabledSetting(String packageName, int newState, int flags) {
        // Enable-state changes are logged only, so getApplicationEnabledSetting still returns 0
        // afterwards.
        logAccess("setApplicationEnabledSetting");
    }

    @Override
    public void setComponentEnabledSetting(ComponentName componentName, int newState, int flags) {
        logAccess("setComponentEnabledSetting");
    }

    @Override
    public void setInstallerPackageName(String targetPackage, String installerPackageName) {
        logAccess("setInstallerPackageName");

    }

    @Override
    public void updateInstantAppCookie(byte[] cookie) {
        logAccess("updateInstantAppCookie");
    }

    @Override
    public void verifyPendingInstall(int id, int verificationCode) {
        logAccess("verifyPendingInstall");
    }

    @Override
    public int checkSignatures(int uid1, int uid2) {
        // This uid overload reports under the same name as the package-name one, so the reports do
        // not tell them apart.
        logAccess("checkSignatures");
        return 0;
    }

    @Override
    public Drawable getActivityBanner(Intent intent) {
        logAccess("getActivityBanner");
        return null;
    }

    @Override
    public Drawable getActivityIcon(Intent intent) {
        logAccess("getActivityIcon");
        return null;
    }

    @Override
    public Drawable getActivityLogo(Intent intent) {
        logAccess("getActivityLogo");
        return null;
    }

    @Override
    public Drawable getApplicationBanner(String packageName) {
        logAccess("getApplicationBanner");
        return null;
    }

    @Override
    public Drawable getApplicationIcon(String packageName) {
        logAccess("getApplicationIcon");
        return null;
    }

    @Override
    public Drawable getApplicationLogo(String packageName) {
        logAccess("getApplicationLogo");
        return null;
    }

    @Override
    public int[] getPackageGids(String packageName, int flags) {
        logAccess("getPackageGids");
        return new int[0];
    }

    @Override
    public PackageInfo getPackageInfo(VersionedPackage versionedPackage, int flags) {
        logAccess("getPackageInfo");
        return null;
    }

    @Override
    public Resources getResourcesForApplication(String packageName) {
        logAccess("getResourcesForApplication");
        return null;
    }

    @Override
    public boolean hasSystemFeature(String name, int version) {
        logAccess("hasSystemFeature");
        return false;
    }

    @Override
    public boolean isInstantApp(String packageName) {
        logAccess("isInstantApp");
        // Every package is reported as not an instant app.
        return false;
    }
}
