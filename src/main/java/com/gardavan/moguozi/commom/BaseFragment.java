/*
 * A Fragment subclass whose onCreate only passes the saved state on to the superclass and adds
 * nothing.
 */
package com.gardavan.moguozi.commom;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
