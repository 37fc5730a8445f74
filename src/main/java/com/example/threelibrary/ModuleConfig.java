package com.example.threelibrary;

import androidx.fragment.app.Fragment;

/**
 * What the app module hands the shared screens (BaseApplication.moduleConfig). fragmentProvider
 * gives the home screen the module's own extra fragment; without one set by the app it gives none.
 */
public class ModuleConfig {
    public FragmentProvider fragmentProvider = new FragmentProvider() {
        @Override
        public Fragment createFragment() {
            return null;
        }
    };

    public interface FragmentProvider {
        Fragment createFragment();
    }
}
