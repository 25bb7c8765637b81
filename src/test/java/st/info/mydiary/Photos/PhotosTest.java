/*
 * Drives the photo screens under Robolectric with native graphics for a signed-in user. Each PNG
 * picked through the add button is uploaded to a file under firebase-storage/mystorage/<uid>, and
 * the list shows the newest row first with today's date. Tapping a row opens the viewer, whose
 * delete menu item removes the stored file and finishes, so home shows one row after it restarts.
 * The second test hands back a missing file and expects a failure toast, no open dialog, no row
 * and no stored file.
 */
package st.info.mydiary.Photos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import st.info.mydiary.R;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotosTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void addListViewDelete() throws Exception {
        // A new address on each run gives each test its own user id, and so its own storage folder
        // and list, apart from other tests' data.
        FirebaseAuth.getInstance().signInWithCredential(
                GoogleAuthProvider.getCredential("photos-" + System.nanoTime() + "@example.com", null));
        // Idling the main looper lets sign-in finish before the home screen reads the current
        // user.
        shadowOf(getMainLooper()).idle();
        ActivityController<PhotosHomeActivity> home = Robolectric.buildActivity(PhotosHomeActivity.class).setup();
        RecyclerView list = home.get().findViewById(R.id.recycler_view);

        pickAndAdd(home.get(), Color.RED);
        String first = text(row(list, 0), R.id.messageId);
        pickAndAdd(home.get(), Color.BLUE);
        assertEquals(2, list.getAdapter().getItemCount());
        // The newer photo is at position 0 and the first photo has moved to 1, so the list is
        // ordered newest first.
        View row = row(list, 0);
        String second = text(row, R.id.messageId);
        // The messageId text is also the stored file name, as the path below shows, so two picks
        // must give two different names.
        assertNotEquals(first, second);
        assertEquals(first, text(row(list, 1), R.id.messageId));
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date()), text(row, R.id.dateId));
        waitForImage((ImageView) row.findViewById(R.id.myphotoId));
        File stored = new File(home.get().getFilesDir(),
                "firebase-storage/mystorage/" + FirebaseAuth.getInstance().getUid() + "/" + second);
        assertTrue(stored.isFile());

        row.performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), next.getComponent().getClassName());
        // Home is paused and stopped as it would be under the viewer, so it has to refresh its
        // list when it is restarted.
        home.pause().stop();
        ActivityController<PhotoViewActivity> view = Robolectric.buildActivity(PhotoViewActivity.class, next).setup();
        waitForImage((ImageView) view.get().findViewById(R.id.myphotoId));

        shadowOf(view.get()).clickMenuItem(R.id.action_delete);
        // The delete only takes effect once queued main-looper work has run, and that happens
        // before finishing and file removal are checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(view.get().isFinishing());
        assertFalse(stored.exists());

        home.restart().resume();
        shadowOf(getMainLooper()).idle();
        // After the restart, the list must show only the first photo, read again from what is
        // still stored.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(first, text(row(list, 0), R.id.messageId));
    }

    @Test
    public void unreadablePickIsNotAdded() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(
                GoogleAuthProvider.getCredential("photos-" + System.nanoTime() + "@example.com", null));
        shadowOf(getMainLooper()).idle();
        ActivityController<PhotosHomeActivity> home = Robolectric.buildActivity(PhotosHomeActivity.class).setup();
        home.get().findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home.get()).getNextStartedActivityForResult();
        shadowOf(home.get()).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(tmp.getRoot(), "gone.png"))));
        shadowOf(getMainLooper()).idle();

        // The missing file must make the upload fail, report through a toast starting with "Upload
        // failed", and leave no progress dialog showing.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Upload failed"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((RecyclerView) home.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        File folder = new File(home.get().getFilesDir(), "firebase-storage/mystorage/" + FirebaseAuth.getInstance().getUid());
        // The folder may never have been created, so a missing folder and an empty folder both
        // count as zero files.
        assertEquals(0, folder.exists() ? folder.list().length : 0);
    }

    /** FAB → picker (ACTION_GET_CONTENT image/*) → a PNG file handed back → upload and add. */
    private void pickAndAdd(Activity home, int color) throws Exception {
        // An 8×8 PNG filled with one colour is enough to decode and show, and the two colours give
        // the two picks different content.
        File png = tmp.newFile();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Thread.sleep(5); // a later photo gets a later timestamp and file name
        home.findViewById(R.id.fab).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // receiveResult delivers the file URI to the home screen's result handling, and idling
        // lets the upload and the list update run.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        // A fixed 1080×1920 measure and layout makes the RecyclerView bind rows, which
        // findViewHolderForAdapterPosition needs to find a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Glide decodes on its own threads: run the main looper until the photo (not the placeholder) is set. */
    private static void waitForImage(ImageView image) throws InterruptedException {
        // Runs up to 200 rounds, each advancing the looper clock 20 ms and sleeping 20 ms, about
        // four seconds in all. The final assertion fails if a BitmapDrawable is still not set by
        // then.
        for (int i = 0; i < 200 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("photo shown", image.getDrawable() instanceof BitmapDrawable);
    }
}
