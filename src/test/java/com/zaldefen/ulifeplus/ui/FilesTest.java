/*
 * Robolectric tests for the 360 camera's SD-card dates and day files, the phone album with its
 * viewer, and face records. Expected values come straight from the simulated camera: card() sends
 * a JSON request through PlatformSession past the app, and the face helpers read the platform
 * through GosSession. opens() clears the app's started activities before a tap, so the Intent it
 * returns was started by that tap; the tests then launch it themselves. texts() and rowWithText()
 * run layout() first so a list's children match its adapter before they are read.
 */
package com.zaldefen.ulifeplus.ui;

import com.zaldefen.ulifeplus.data.LeftScreens;
import static com.zaldefen.ulifeplus.ui.PlayTest.click;
import static com.zaldefen.ulifeplus.ui.Screens.controller;
import static com.zaldefen.ulifeplus.ui.Screens.grantStorage;
import static com.zaldefen.ulifeplus.ui.Screens.idle;
import static com.zaldefen.ulifeplus.ui.Screens.launch;
import static com.zaldefen.ulifeplus.ui.Screens.platform;
import static com.zaldefen.ulifeplus.ui.PlayTest.listRow;
import static com.zaldefen.ulifeplus.ui.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.obravia.platform.api.GosSession;
import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.sim.DeviceModel;
import com.obravia.platform.sim.Simulation;
import com.obravia.platform.api.domain.FaceInfo;
import com.obravia.platform.api.result.GetEveryBodyResult;
import com.suke.widget.SwitchButton;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;
import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.UlifeplusApp;
import com.zaldefen.ulifeplus.ui.backplay.album.AlbumActivity;
import com.zaldefen.ulifeplus.ui.backplay.album.AlbumFileActivity;
import com.zaldefen.ulifeplus.ui.facerecognition.FaceCombineActivity;
import com.zaldefen.ulifeplus.ui.facerecognition.FaceDetailActivityCM;
import com.zaldefen.ulifeplus.ui.facerecognition.FaceRecordActivity;
import com.zaldefen.ulifeplus.ui.facerecognition.aidetail.AiDetailInfoActivity;
import com.zaldefen.ulifeplus.ui.setting.DevSettingActivityCM;
import com.zaldefen.ulifeplus.utils.FileUtils;
import com.zaldefen.ulifeplus.ui.backplay.date.BackPlayDatesActivityCM;
import com.zaldefen.ulifeplus.ui.backplay.filelist.FileListActivity;
import com.zaldefen.ulifeplus.ui.vr.VrPlayActivityCM;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SD-card dates and day files, the phone album and its viewer, face records. */
@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    /** The 360 camera: its live view has the playback button that opens the SD-card dates. */
    private static final String VR = "A99762101001005";
    /**
     * Camera and user are shared with PlayTest, whose helpers sign in and open the live view.
     */
    private static final String CAMERA = PlayTest.CAMERA;
    private static final String USER = PlayTest.USER;

    @Before
    public void setUp() {
        // Each test begins with a running, reset simulation, an emptied session and
        // LeftScreens.forget.
        Simulation.start();
        Simulation.reset();
        GosSession.getSession().clear();
        LeftScreens.forget();
    }

    @Test
    public void theSdCardDatesShowTheDaysTheCameraHasFilesFor() throws Exception {
        Activity dates = sdDates();
        LRecyclerView list = dates.findViewById(R.id.lrv_view);
        List<String> expected = new ArrayList<>();
        // Each card day is turned into the yyyy/MM/dd form the list shows.
        for (String day : cardDays()) {
            expected.add(shown(day));
        }
        // A TreeSet removes repeats and sorts the shown dates; since yyyy/MM/dd keeps the yyyyMMdd
        // order, the two sorted lists compare regardless of on-screen order.
        assertEquals(expected, new ArrayList<>(new TreeSet<>(texts(list, R.id.tv_date))));
    }

    @Test
    public void aDayListsItsVideosDownloadsOneAndDeletesAnotherFromTheCamera() throws Exception {
        Activity dates = sdDates();
        LRecyclerView list = dates.findViewById(R.id.lrv_view);
        // The earliest day the card has files for.
        String day = cardDays().first();
        Intent next = opens(rowWithText(list, R.id.tv_date, shown(day))::performClick);
        assertEquals(FileListActivity.class.getName(), next.getComponent().getClassName());
        Activity files = launch(FileListActivity.class, next);
        RecyclerView rows = files.findViewById(R.id.lrv_file_list);
        waitFor(() -> !texts(rows, R.id.tv_file_name).isEmpty());
        List<String> names = texts(rows, R.id.tv_file_name);
        // FileType 0 asks the camera for the day's videos; their names are the expected rows.
        JSONArray videos = card("GetFileForDay", new JSONObject().put("Day", day).put("FileType", 0)).getJSONArray("FileList");
        TreeSet<String> expected = new TreeSet<>();
        for (int i = 0; i < videos.length(); i++) {
            expected.add(videos.getJSONObject(i).getString("FileName"));
        }
        // Compared as sorted sets, so row order and repeats don't matter here.
        assertEquals(new ArrayList<>(expected), new ArrayList<>(new TreeSet<>(names)));
        // a tap downloads the file
        rowWithText(rows, R.id.tv_file_name, names.get(0)).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick(); // not on Wi-Fi: download anyway
        // Waits until the downloaded row's status reads download_success.
        waitFor(() -> files.getString(R.string.download_success).equals(
                ((TextView) rowWithText(rows, R.id.tv_file_name, names.get(0)).findViewById(R.id.tv_download_status)).getText().toString()));
        // edit, select the last one, delete, confirm
        String gone = names.get(names.size() - 1);
        // right_text turns on edit mode, in which a row tap selects it for deletion.
        click(files, R.id.right_text);
        rowWithText(rows, R.id.tv_file_name, gone).performClick();
        idle();
        click(files, R.id.btn_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the file is gone from both the simulated card and the list, then checks
        // exactly one row fewer.
        waitFor(() -> DeviceModel.sdFile(Simulation.DEVICES.get(VR), gone) == null
                && !texts(rows, R.id.tv_file_name).contains(gone));
        assertEquals(names.size() - 1, texts(rows, R.id.tv_file_name).size());
    }

    /** The Photo tab of a day that has videos but no photos shows the "no files" tip, not the videos. */
    @Test
    public void thePhotoTabOfADayWithoutPhotosShowsNoFiles() throws Exception {
        Activity dates = sdDates();
        LRecyclerView list = dates.findViewById(R.id.lrv_view);
        String day = cardDays().first();
        // FileType 1 asks for the day's photos; only the first one is deleted, and the test then
        // expects an empty Photo tab.
        JSONArray photos = card("GetFileForDay", new JSONObject().put("Day", day).put("FileType", 1)).getJSONArray("FileList");
        card("DeleteFileFromDev", new JSONObject().put("FileList", new JSONArray().put(photos.getJSONObject(0).getString("FileName"))));
        Activity files = launch(FileListActivity.class,
                opens(rowWithText(list, R.id.tv_date, shown(day))::performClick));
        RecyclerView rows = files.findViewById(R.id.lrv_file_list);
        waitFor(() -> !texts(rows, R.id.tv_file_name).isEmpty());
        ((com.google.android.material.tabs.TabLayout) files.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor(() -> files.findViewById(R.id.tv_noFilesTip).getVisibility() == View.VISIBLE);
        assertTrue(texts(rows, R.id.tv_file_name).isEmpty());
    }

    /** A tab shown again lists its files from memory as at first: newest first and each once, also after a pull to refresh. */
    @Test
    public void aTabShownAgainListsItsFilesNewestFirstOnce() throws Exception {
        Activity dates = sdDates();
        LRecyclerView list = dates.findViewById(R.id.lrv_view);
        Activity files = launch(FileListActivity.class,
                opens(rowWithText(list, R.id.tv_date, shown(cardDays().first()))::performClick));
        RecyclerView rows = files.findViewById(R.id.lrv_file_list);
        // Waits for the day's three videos.
        waitFor(() -> texts(rows, R.id.tv_file_name).size() == 3);
        List<String> names = texts(rows, R.id.tv_file_name);
        List<String> newestFirst = new ArrayList<>(names);
        newestFirst.sort(java.util.Collections.reverseOrder()); // the names are their times
        assertEquals(newestFirst, names);
        // Calls the SwipeRefreshLayout's private mListener through reflection, so a refresh runs
        // without a drag gesture.
        org.robolectric.util.ReflectionHelpers.<androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener>getField(
                files.findViewById(R.id.swipe_refresh_lay), "mListener").onRefresh();
        waitFor(() -> !Screens.loading());
        com.google.android.material.tabs.TabLayout tabs = files.findViewById(R.id.tab_layout);
        // Leaves the Video tab and returns to it; its rows must come back in the same newest-first
        // order.
        tabs.getTabAt(1).select();
        waitFor(() -> !Screens.loading());
        tabs.getTabAt(0).select();
        idle();
        assertEquals(newestFirst, texts(rows, R.id.tv_file_name));
        Screens.close(files);
    }

    /** The live view's album button shows its snapshots under their days, newest first. */
    @Test
    public void snapshotsMadeInLiveViewAppearInTheAlbumUnderTheirDays() {
        Activity play = PlayTest.playing(CAMERA);
        // With count 1 the folder holds one file, so index 0 is this snapshot.
        File older = snapshot(play, 1)[0];
        assertTrue(older.setLastModified(System.currentTimeMillis() - 86400000L)); // as if taken yesterday
        snapshot(play, 2);
        Activity album = openAlbum(play);
        String today = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date());
        String yesterday = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(older.lastModified()));
        // Expected grid: today's header and its tile, then yesterday's header and its tile, newest
        // day first.
        assertEquals(Arrays.asList(today, "tile", yesterday, "tile"), grid(album));
        click(album, R.id.rl_video);
        // The video tab of the album is empty because no recording was made.
        assertEquals(Arrays.asList(), grid(album)); // no recordings
        assertEquals(View.VISIBLE, album.findViewById(R.id.ll_no_video).getVisibility());
    }

    /** A recording made in live view is kept after its stop and listed under the album's videos. */
    @Test
    public void aRecordingMadeInLiveViewIsListedUnderTheAlbumsVideos() {
        // Storage is granted before the recording so the file can be kept.
        grantStorage();
        Activity play = PlayTest.playing(CAMERA);
        PlayTest.record(play);
        Activity album = openAlbum(play);
        click(album, R.id.rl_video);
        assertEquals(Arrays.asList(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date()), "tile"), grid(album));
    }

    /** A photo opened from the album is deleted from its viewer and leaves the album. */
    @Test
    public void aPhotoDeletedInTheViewerLeavesTheAlbum() {
        Activity play = PlayTest.playing(CAMERA);
        // The folder of the single snapshot; after the delete it must be empty.
        File dir = snapshot(play, 1)[0].getParentFile();
        Activity album = openAlbum(play);
        Intent open = opens(() -> tapPhoto(album));
        assertEquals(AlbumFileActivity.class.getName(), open.getComponent().getClassName());
        // The viewer gets the full path of the only file in the folder.
        assertEquals(new File(dir, dir.list()[0]).getPath(), open.getStringExtra("FILE_PATH"));
        Activity viewer = launch(AlbumFileActivity.class, open);
        click(viewer, R.id.iv_download);
        // The download button shows the move_to_gallery toast.
        assertEquals(viewer.getString(R.string.move_to_gallery), ShadowToast.getTextOfLatestToast());
        click(viewer, R.id.iv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick(); // labelled "Yes"
        // The delete removes the file from the folder and finishes the viewer.
        assertEquals(0, dir.list().length);
        assertTrue(viewer.isFinishing());
        // The viewer's result is handed back to the album by hand; the album then shows no photos.
        shadowOf(album).receiveResult(open, Activity.RESULT_OK, null);
        idle();
        assertEquals(Arrays.asList(), grid(album));
        assertEquals(View.VISIBLE, album.findViewById(R.id.ll_no_photo).getVisibility());
    }

    /** Turning the viewer of a photo to landscape and back keeps the photo. */
    @Test
    public void aPhotoShownInTheViewerSurvivesTurningThePhone() {
        Activity play = PlayTest.playing(CAMERA);
        File photo = snapshot(play, 1)[0];
        Activity album = openAlbum(play);
        Activity viewer = launch(AlbumFileActivity.class, opens(() -> tapPhoto(album)));
        // Qualifiers change first, then configurationChange applies them, once to landscape and
        // once back.
        RuntimeEnvironment.setQualifiers("+land");
        controller(viewer).configurationChange();
        RuntimeEnvironment.setQualifiers("+port");
        controller(viewer).configurationChange();
        // Only the file's survival is checked.
        assertTrue(photo.exists());
    }

    /** A photo selected in the album's manage mode is saved to the phone's gallery. */
    @Test
    public void aPhotoSelectedInTheAlbumIsSavedToTheGallery() {
        Activity play = PlayTest.playing(CAMERA);
        snapshot(play, 1);
        Activity album = openAlbum(play);
        click(album, R.id.right_text); // manage
        tapPhoto(album);
        click(album, R.id.tv_download);
        assertEquals(album.getString(R.string.move_to_gallery), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, album.findViewById(R.id.ll_bottom).getVisibility()); // out of manage mode
    }

    /** A face renamed in its detail screen is listed under its new name. */
    @Test
    public void aFaceRenamedInItsDetailScreenKeepsItsNewName() {
        View setting = listRow(CAMERA, R.id.ll_setting);
        // face returns the platform's id for the new face, used to read it back.
        int ann = face("Ann", "Family");
        Activity detail = openFace(setting, "Ann");
        assertEquals("Ann", ((EditText) detail.findViewById(R.id.et_name)).getText().toString());
        ((EditText) detail.findViewById(R.id.et_name)).setText("Grandma");
        // The save button opens FaceRecordActivity.
        Intent next = opens(detail.findViewById(R.id.right_text)::performClick);
        assertEquals(FaceRecordActivity.class.getName(), next.getComponent().getClassName());
        Activity again = launch(FaceRecordActivity.class, next);
        RecyclerView newRows = again.findViewById(R.id.lrv_ai_list);
        waitFor(() -> texts(newRows, R.id.tv_name).contains("Grandma"));
        // The platform holds the new name while the relation set at registration stays.
        assertEquals("Grandma", stored(ann).name);
        assertEquals("Family", stored(ann).relation);
    }

    /** A face swiped away in the record list is deleted at the platform. */
    @Test
    public void aFaceDeletedFromTheRecordListIsGoneFromThePlatform() {
        View setting = listRow(CAMERA, R.id.ll_setting);
        face("Ann", "Family");
        face("Bob", "Friend");
        Activity records = faceRecords(setting);
        RecyclerView rows = records.findViewById(R.id.lrv_ai_list);
        waitFor(() -> texts(rows, R.id.tv_name).contains("Bob"));
        // Climbs from the name text to the list's direct child, so the search covers the whole
        // swipeable row including its menu.
        View row = rowWithText(rows, R.id.tv_name, "Ann");
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        swipeMenuItem(row, records.getString(R.string.message_delete)).performClick();
        // Waits until the platform holds only one face, then checks the remaining face and the
        // single row.
        waitFor(() -> everyBody().faces.size() == 1);
        assertEquals("Bob", everyBody().faces.get(0).name);
        assertEquals(Arrays.asList("Bob"), texts(rows, R.id.tv_name));
    }

    /** The relation picker of a camera with two relations filters by one, then "all" lists every face. */
    @Test
    public void theRelationPickerFiltersTheRecordsAndAllListsEveryFace() {
        View setting = listRow(CAMERA, R.id.ll_setting);
        face("Ann", "Family");
        face("Bob", "Friend");
        Activity records = faceRecords(setting);
        RecyclerView rows = records.findViewById(R.id.lrv_ai_list);
        waitFor(() -> texts(rows, R.id.tv_name).size() == 2);
        click(records, R.id.ll_relation);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_relation_2_s7msg).performClick(); // Friend
        waitFor(() -> texts(rows, R.id.tv_name).equals(Arrays.asList("Bob")));
        click(records, R.id.ll_relation);
        // The all item brings both faces back.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_relation_all_s7msg).performClick();
        waitFor(() -> texts(rows, R.id.tv_name).size() == 2);
    }

    /** The clickable item of a row's swipe menu that shows the text. */
    private static View swipeMenuItem(View view, String text) {
        // A TextView with exactly that text yields its parent, taken as the clickable item.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (View) view.getParent();
        }
        // Searches children depth-first and returns the first match; null when nothing under the
        // view shows the text.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = swipeMenuItem(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The push switch of a face is kept by the platform and shown again. */
    @Test
    public void aFacesPushSwitchIsKeptAndShownAgain() {
        View setting = listRow(CAMERA, R.id.ll_setting);
        int ann = face("Ann", "Family");
        Activity detail = openFace(setting, "Ann");
        SwitchButton push = detail.findViewById(R.id.sb_push);
        assertFalse(push.isChecked());
        // A down and an up touch at the same point 50 ms apart toggle the switch through its touch
        // handling.
        push.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)); // a tap
        push.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        // Waits until the platform stores the push flag as 1; the picture URL given at
        // registration is unchanged.
        waitFor(() -> stored(ann).isBack == 1);
        assertEquals("http://localhost:1/face/Ann.jpg", stored(ann).pictureUrl);
        // A new detail screen reads the flag back and shows the switch on.
        Activity reopened = openFace(setting, "Ann");
        assertTrue(((SwitchButton) reopened.findViewById(R.id.sb_push)).isChecked());
    }

    /** A stranger is merged into a known face picked from the merge list. */
    @Test
    public void aStrangerIsMergedIntoAFacePickedFromTheList() {
        View setting = listRow(CAMERA, R.id.ll_setting);
        face("Ann", "Family");
        // The second face is registered with an empty name and the stranger string as its
        // relation, the name the records list then shows.
        face("", UlifeplusApp.app.getString(R.string.stranger));
        Activity detail = openFace(setting, UlifeplusApp.app.getString(R.string.stranger));
        // The merge row is shown for this face.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_merge).getVisibility());
        Intent pick = opens(detail.findViewById(R.id.ll_merge)::performClick);
        Activity combine = launch(FaceCombineActivity.class, pick);
        RecyclerView faces = combine.findViewById(R.id.lrv_ai_list);
        waitFor(() -> texts(faces, R.id.tv_name).contains("Ann"));
        assertEquals(Arrays.asList("Ann"), texts(faces, R.id.tv_name)); // the first relation, Family
        rowWithText(faces, R.id.tv_name, "Ann").performClick();
        click(combine, R.id.btn_merge);
        // Merge finishes the picker with RESULT_OK; its result Intent is handed to the detail
        // screen by hand.
        assertEquals(Activity.RESULT_OK, shadowOf(combine).getResultCode());
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(combine).getResultIntent());
        idle();
        assertEquals("Ann", ((EditText) detail.findViewById(R.id.et_name)).getText().toString());
        // After merging, the detail shows the picked face's name and hides the merge row.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_merge).getVisibility());
    }

    /** Registers a face of the camera at the stand-in platform, as the app's session. */
    private static int face(String name, String relation) {
        // The face count before registering gives the index where the new face is read from
        // afterwards.
        GetEveryBodyResult before = everyBody();
        // storeFaceImage must answer 0; the picture URL is built from the name.
        assertEquals(0, platform(PlatResult.PlatCmd.storeFaceImage, () -> GosSession.getSession().storeFaceImage(CAMERA,
                "http://localhost:1/face/" + name + ".jpg", name, 0, 30, relation, 0)).getResponseCode());
        return everyBody().faces.get(before.faces.size()).faceId;
    }

    private static GetEveryBodyResult everyBody() {
        return (GetEveryBodyResult) platform(PlatResult.PlatCmd.getEveryBody,
                () -> GosSession.getSession().getEveryBody(CAMERA, "", -1, 0, 100));
    }

    private static FaceInfo stored(int faceId) {
        // Linear search over the current faces; an unknown id fails the test.
        for (FaceInfo face : everyBody().faces) {
            if (face.faceId == faceId) {
                return face;
            }
        }
        throw new AssertionError("no face " + faceId);
    }

    /** The camera's settings (its row's setting button) and their face records item. */
    private static Activity faceRecords(View setting) {
        // Settings opened from the row's setting button, then its item_ai entry opens the records.
        Activity settings = launch(DevSettingActivityCM.class, opens(setting::performClick));
        return launch(FaceRecordActivity.class, opens(settings.findViewById(R.id.item_ai)::performClick));
    }

    /** The camera's face records, the face's row, its edit button. */
    private static Activity openFace(View setting, String name) {
        Activity records = faceRecords(setting);
        RecyclerView rows = records.findViewById(R.id.lrv_ai_list);
        // Waits until the records list shows the name, then goes through the info screen's
        // right_text to the edit screen.
        waitFor(() -> texts(rows, R.id.tv_name).contains(name));
        Activity info = launch(AiDetailInfoActivity.class, opens(rowWithText(rows, R.id.tv_name, name)::performClick));
        return launch(FaceDetailActivityCM.class, opens(info.findViewById(R.id.right_text)::performClick));
    }

    /** Takes a snapshot in live view; returns the album folder's photos once it holds count. */
    private static File[] snapshot(Activity play, int count) {
        grantStorage();
        // The album folder for this user and camera.
        File dir = FileUtils.getPicDir(USER, CAMERA);
        PlayTest.sleepFor(1100); // a snapshot is named by its second
        click(play, R.id.iv_play_take_photo);
        // count is the total expected in the folder, so a second snapshot passes 2.
        waitFor(() -> dir.list() != null && dir.list().length == count);
        // Returned in the order listFiles gives; callers index it only when the folder holds one
        // file.
        return dir.listFiles();
    }

    /** The live view's album button. */
    private static Activity openAlbum(Activity play) {
        Intent next = opens(play.findViewById(R.id.rl_picture)::performClick);
        assertEquals(AlbumActivity.class.getName(), next.getComponent().getClassName());
        return launch(AlbumActivity.class, next);
    }

    /** Taps the album's photo tiles. */
    private static void tapPhoto(Activity album) {
        StickyGridHeadersGridView gridView = album.findViewById(R.id.asset_grid);
        // Taps every child that holds a picture, at its adapter position (first visible position
        // plus child index).
        for (int i = 0; i < gridView.getChildCount(); i++) {
            if (gridView.getChildAt(i).findViewById(R.id.iv_picture) != null) {
                gridView.performItemClick(gridView.getChildAt(i), gridView.getFirstVisiblePosition() + i, 0);
            }
        }
    }

    /** The album grid as shown: a day header's text, or "tile" for a picture. */
    private static List<String> grid(Activity album) {
        StickyGridHeadersGridView grid = album.findViewById(R.id.asset_grid);
        // Laid out first so the grid's children match its adapter.
        layout(grid);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A child with a header gives the header's text; a child with a picture gives "tile";
            // other children are skipped.
            View header = grid.getHeaderAt(i);
            if (header != null) {
                shown.add(((TextView) header.findViewById(R.id.tv_header)).getText().toString());
            } else if (grid.getChildAt(i).findViewById(R.id.iv_picture) != null) {
                shown.add("tile");
            }
        }
        return shown;
    }

    /** Runs a tap and returns the screen it started (screens started before it are dropped). */
    private static Intent opens(Runnable tap) {
        // Cleared first so only a screen started by this tap is returned.
        shadowOf(UlifeplusApp.app).clearNextStartedActivities();
        tap.run();
        waitFor(() -> shadowOf(UlifeplusApp.app).peekNextStartedActivity() != null);
        // Consumes the Intent after waiting for it.
        return shadowOf(UlifeplusApp.app).getNextStartedActivity();
    }

    /** Signs in with the 360 camera (given a card), opens its live view and its playback button; returns once the days are listed. */
    private static Activity sdDates() throws Exception {
        // The simulated camera is given a card capacity before the app asks for it.
        Simulation.DEVICES.get(VR).info.put("SdCapacity", 30436);
        grantStorage();
        com.zaldefen.gl.VrVideoView.m_width = 1;
        View row = listRow(VR, R.id.ll_setting);
        // Climbs to the list's direct child so the click goes to the row, which opens the live
        // view, not its setting button.
        while (!(row.getParent() instanceof LRecyclerView)) {
            row = (View) row.getParent();
        }
        Activity vr = launch(VrPlayActivityCM.class, opens(row::performClick));
        // The live view's playback button opens BackPlayDatesActivityCM.
        Intent next = opens(vr.findViewById(R.id.playback_tv)::performClick);
        assertEquals(BackPlayDatesActivityCM.class.getName(), next.getComponent().getClassName());
        Activity dates = launch(BackPlayDatesActivityCM.class, next);
        // Returns only once the list shows at least one date.
        waitFor(() -> !texts(dates.findViewById(R.id.lrv_view), R.id.tv_date).isEmpty());
        return dates;
    }

    /** A card day (yyyyMMdd) as the dates list shows it (yyyy/MM/dd). */
    private static String shown(String day) {
        // Cuts the eight characters at 4 and 6, so YYYYMMDD becomes YYYY/MM/DD; a shorter string
        // throws.
        return day.substring(0, 4) + "/" + day.substring(4, 6) + "/" + day.substring(6);
    }

    /** The days the stand-in camera's card has files for (yyyyMMdd), as the camera answers. */
    private static TreeSet<String> cardDays() throws Exception {
        TreeSet<String> days = new TreeSet<>();
        // The month query returns a DayList whose MonthTime values are the days; the TreeSet sorts
        // them and removes repeats.
        JSONArray list = card("GetFileForMonth", new JSONObject()).getJSONArray("DayList");
        for (int i = 0; i < list.length(); i++) {
            days.add(list.getJSONObject(i).getString("MonthTime"));
        }
        return days;
    }

    /** Asks the stand-in camera directly, past the app. */
    private static JSONObject card(String command, JSONObject body) throws Exception {
        // DeviceId is added to the caller's body object itself.
        body.put("DeviceId", VR);
        // A one-slot queue receives the reply from the send callback.
        BlockingQueue<String> reply = new ArrayBlockingQueue<>(1);
        PlatformSession.send(0, new JSONObject().put("MessageType", command + "Request").put("Body", body).toString(), reply::add);
        // If no reply comes within five seconds, poll yields null and building the JSONObject
        // fails, ending the test.
        return new JSONObject(reply.poll(5, TimeUnit.SECONDS)).getJSONObject("Body");
    }

    private static List<String> texts(RecyclerView list, int id) {
        // Laid out first so the list's children reflect its adapter.
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without a view of that id, such as other row types, are skipped.
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The row (the view that takes its clicks) whose view of that id shows the text. */
    private static View rowWithText(RecyclerView list, int id, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view != null && ((TextView) view).getText().toString().equals(text)) {
                // Climbs from the matched text to the nearest ancestor with a click listener,
                // stopping at the list's direct child.
                while (!view.hasOnClickListeners() && view.getParent() != list) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        // A missing row fails the test.
        throw new AssertionError("no row " + text);
    }

    private static void layout(View root) {
        // Measures at the view's current size with EXACTLY specs and lays it out at its current
        // bounds, so a pending adapter change becomes child views without a size change.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }
}
