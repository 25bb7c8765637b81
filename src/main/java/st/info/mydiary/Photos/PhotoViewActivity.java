/*
 * Shows one photo full screen and lets its owner delete it. onCreate reads the image link,
 * document key and storage file name from the launching intent and loads the image with Glide.
 * Choosing the delete menu item runs deletePhoto, which uses the key and the file name to remove
 * the Firestore record and then the stored file. onStart recolors the status bar and toolbar from
 * saved theme colors.
 */
package st.info.mydiary.Photos;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import st.info.mydiary.R;

public class PhotoViewActivity extends AppCompatActivity {
    PhotoView photoView;
    /**
     * picurl, pickey and filename are read from intent extras of the same names; a missing extra
     * reads as null.
     */
    String picurl, pickey, filename, fileStatus;
    Intent intent;
    FirebaseFirestore db;
    private FirebaseAuth mAuth;
    Toolbar toolbar;
    CardView cardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        intent = getIntent();
        picurl = intent.getStringExtra("picurl");
        pickey = intent.getStringExtra("pickey");
        filename = intent.getStringExtra("filename");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // A single space keeps the title area blank while title display stays enabled.
        getSupportActionBar().setTitle(" ");

        photoView = findViewById(R.id.myphotoId);
        db = FirebaseFirestore.getInstance();



        // Loading through the application context ties the request to the app's lifecycle, not
        // this activity's; the placeholder shows until the image arrives, and the corners are
        // rounded with a 15-pixel radius.
        Glide.with(getApplicationContext())
                .load(picurl)
                .placeholder(R.drawable.backicon)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .into(photoView);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_photo_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // deletePhoto only starts asynchronous work, so this returns before the deletion ends, and
        // every item, delete included, still goes on to the superclass.
        if (item.getItemId() == R.id.action_delete)
            deletePhoto();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes the Firestore document first, and the storage file only after that succeeds. If the
     * document delete fails, both the document and the file stay. If the file delete fails, the
     * document is already gone and a toast says so. The activity closes only when both deletes
     * succeed.
     */
    public void deletePhoto(){

            // The dialog is shown before either task starts, and each completion path below
            // dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Deleting");
            progressDialog.show();

            db = FirebaseFirestore.getInstance();
            mAuth = FirebaseAuth.getInstance();
        // The document path is the gallery collection, then the signed-in user's id, then the
        // images collection, then pickey, so a user must be signed in for this call.
        db.collection(getString(R.string.schoolgallery)).document(mAuth.getUid()).collection(getString(R.string.schoolimages)).document(pickey)
                .delete()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        // The message changes here to show that the record is gone and the file
                        // delete is running.
                        progressDialog.setMessage("Please wait...");

                        // The file sits under the storage folder, then the same user id, then
                        // filename, the name passed in the intent.
                        FirebaseStorage.getInstance().getReference().child(getString(R.string.mystorage)).child(mAuth.getCurrentUser().getUid())
                                .child(filename).delete()
                                .addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        progressDialog.dismiss();
                                        finish();
                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                progressDialog.dismiss();
                                Toast.makeText(PhotoViewActivity.this, "Delete failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // In this case the activity stays open and no message is shown.
                progressDialog.dismiss();
            }
        });




    }

    /**
     * Reads "scolor" (default #0094DE) and "tcolor" (default #039be5) from the same "RemPref" file
     * that the reminder screen reads.
     */
    private void changeStatusBarColor(){
        SharedPreferences remPref = getApplicationContext().getSharedPreferences("RemPref",MODE_PRIVATE);
        SharedPreferences.Editor remEdit = remPref.edit();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            window.setStatusBarColor(Color.parseColor(remPref.getString("scolor","#0094DE")));
        }

        toolbar.setBackgroundColor(Color.parseColor(remPref.getString("tcolor","#039be5")));

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Applied on each start so that colors saved on another screen show when the user comes
        // back.
        changeStatusBarColor();

    }
}
