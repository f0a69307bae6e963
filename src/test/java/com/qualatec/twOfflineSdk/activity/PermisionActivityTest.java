/*
 * Tests the app's launcher gate. launch() reads the package's launch intent to confirm that
 * PermisionActivity is the launcher, then starts it with that intent, and it requests its
 * permissions with code 100. The tests feed onRequestPermissionsResult granted, denied and empty
 * answers. They check that a grant starts the next activity and finishes, while a denial or an
 * empty answer shows the settings dialog and stays.
 */
package com.qualatec.twOfflineSdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PermisionActivityTest {

	/** The manifest's launcher: the gate, asking for the two permissions. */
	private static PermisionActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		// Going through the launch intent tests the manifest as well: any other launcher fails the
		// assertEquals below.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(PermisionActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PermisionActivity.class, intent).setup().get();
	}

	@Test
	public void startsTheLaunchActivityOnceThePermissionsAreGranted() {
		PermisionActivity activity = launch();
		// Nothing granted yet: it asks for the two with request code 100 and starts only the request.
		assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
		// Robolectric records a permission request as a started activity with
		// ACTION_REQUEST_PERMISSIONS. It is taken off the queue first, so the null check below
		// sees only other starts.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The permissions are also granted on the shadow application, so any recheck made inside
		// the result handler sees them as held.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		activity.onRequestPermissionsResult(100, shadowOf(activity).getLastRequestedPermission().requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		assertEquals("com.cydevan.fusion.App", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deniedPermissionsShowTheSettingsDialogAndStartNothing() {
		PermisionActivity activity = launch();
		// Takes the permission request off the queue, so the later null check sees only activities
		// started after the denial.
		shadowOf(activity).getNextStartedActivity();
		activity.onRequestPermissionsResult(100, shadowOf(activity).getLastRequestedPermission().requestedPermissions,
				new int[] { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED });
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("存储权限不可用", shadowOf(dialog).getTitle());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void anInterruptedRequestShowsTheSettingsDialog() {
		PermisionActivity activity = launch();
		// The system answers an interrupted request with empty arrays.
		activity.onRequestPermissionsResult(100, new String[0], new int[0]);
		assertEquals("存储权限不可用", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
	}
}
