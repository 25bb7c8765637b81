/*
 * Lists the user's photos from a Firestore collection and uploads new ones. The FAB opens the
 * system content picker for images. onActivityResult passes the chosen Uri to uploadPhoto, which
 * chains three asynchronous steps: Storage upload, download-URL fetch and Firestore add. One
 * progress dialog is dismissed when the last step succeeds or when any step fails. onStart listens
 * to the same collection through photos(), so a new document shows up in the list through the live
 * query without a manual refresh.
 */
package st.info.mydiary.Photos;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import st.info.mydiary.R;

/**
 * Lists the user's photos, newest first; the FAB picks an image and uploads it, a row opens it in
 * PhotoViewActivity.
 */
public class PhotosHomeActivity extends AppCompatActivity {

    /**
     * Request code the picker is started with and onActivityResult checks, so results of other
     * requests are ignored.
     */
    private static final int PICK_IMAGE = 1;

    RecyclerView recyclerView;
    /**
     * Replaced in every onStart and stopped in onStop, the same pairing as the diary list.
     */
    FirestoreRecyclerAdapter<PhotoPojo, ChatHolder> adapter;
    FloatingActionButton fab;
    FirebaseFirestore db;
    private FirebaseAuth mAuth;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos_home);
        recyclerView = findViewById(R.id.recycler_view);

        mAuth = FirebaseAuth.getInstance();
        db = FirebaseFirestore.getInstance();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("My Photos");

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
    }

    /** The user's photo documents: schoolgallery / uid / schoolimages. */
    private CollectionReference photos() {
        // Collection and document names come from string resources. Each call rebuilds the
        // reference from the current user's uid, so it requires a signed-in user.
        return db.collection(getString(R.string.schoolgallery)).document(mAuth.getCurrentUser().getUid())
                .collection(getString(R.string.schoolimages));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back with RESULT_CANCELED or no data and is ignored; only a
        // non-null Uri goes on to the upload.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadPhoto(data.getData());
        }
    }

    /**
     * Stores the picked image as mystorage / uid / fileName, then adds its document with the
     * file's download URL.
     */
    private void uploadPhoto(Uri uri) {
        // One dialog covers the whole chain. It is dismissed either by the final success listener
        // or by the shared failure listener.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Uploading");
        progressDialog.show();

        // The name comes from the wall clock in milliseconds, so 123456 ms gives IMG_123456. It is
        // used as the Storage file name and stored in the document as the row's caption.
        final String fileName = "IMG_" + System.currentTimeMillis();
        // One failure listener is shared by all three steps, so any failure dismisses the dialog
        // and shows the exception message in a long toast.
        final OnFailureListener failed = new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                progressDialog.dismiss();
                Toast.makeText(PhotosHomeActivity.this, "Upload failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        };

        // Stored at mystorage/<uid>/<fileName>; putFile streams from the content Uri returned by
        // the picker.
        FirebaseStorage.getInstance().getReference().child(getString(R.string.mystorage))
                .child(mAuth.getCurrentUser().getUid()).child(fileName).putFile(uri)
                .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // The download URL is only requested once the upload has succeeded, using
                        // the storage reference from the upload snapshot.
                        taskSnapshot.getStorage().getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri downloadUrl) {
                                Map<String, Object> photo = new HashMap<>();
                                photo.put("imgurl", downloadUrl.toString());
                                photo.put("fileName", fileName);
                                // A server-comparable Timestamp is the field onStart sorts on;
                                // localdate below is only for display.
                                photo.put("timestamp", Timestamp.now());
                                // Display date as a two-digit day, short month name and four-digit
                                // year, in the device's default locale and time zone.
                                photo.put("localdate", new SimpleDateFormat("dd MMM yyyy").format(Calendar.getInstance().getTime()));

                                // add() gives the document a generated id. That id is what a bound
                                // row later passes on as "pickey".
                                photos().add(photo).addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                    @Override
                                    public void onSuccess(DocumentReference documentReference) {
                                        // Only the dialog needs closing here; the snapshot
                                        // listener adds the row on its own.
                                        progressDialog.dismiss();
                                    }
                                }).addOnFailureListener(failed);
                            }
                        }).addOnFailureListener(failed);
                    }
                }).addOnFailureListener(failed);
    }

    @Override
    protected void onStart() {
        super.onStart();
        changeStatusBarColor();

        // Descending order puts the newest photo first with a plain, unreversed layout manager,
        // unlike the diary list, which reverses an ascending query.
        Query query = photos().orderBy("timestamp", Query.Direction.DESCENDING);
        FirestoreRecyclerOptions<PhotoPojo> options = new FirestoreRecyclerOptions.Builder<PhotoPojo>()
                .setQuery(query, PhotoPojo.class).build();

        adapter = new FirestoreRecyclerAdapter<PhotoPojo, ChatHolder>(options) {

            @Override
            protected void onBindViewHolder(@NonNull ChatHolder holder, int position, @NonNull final PhotoPojo model) {
                // Glide ties the load to this activity's lifecycle and shows backicon until the
                // image arrives.
                Glide.with(PhotosHomeActivity.this)
                        .load(model.getImgurl())
                        .placeholder(R.drawable.backicon)
                        .into(holder.imgview);
                holder.mydate.setText(model.getLocaldate());
                holder.mymessage.setText(model.getFileName());

                // The document this row shows, taken when it is bound.
                final String key = getSnapshots().getSnapshot(position).getId();
                // The row passes both the document id and the stored file name, so the next screen
                // has the Firestore document and the Storage file name.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PhotosHomeActivity.this, PhotoViewActivity.class);
                        intent.putExtra("picurl", model.getImgurl());
                        intent.putExtra("pickey", key);
                        intent.putExtra("filename", model.getFileName());
                        startActivity(intent);
                    }
                });
            }

            @NonNull
            @Override
            public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // attachToRoot is false because RecyclerView adds the inflated row itself.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.photo_style, parent, false);
                return new ChatHolder(view);
            }
        };

        // A plain vertical list; row order comes entirely from the query.
        recyclerView.setLayoutManager(new LinearLayoutManager(PhotosHomeActivity.this));
        // Rows fill in asynchronously once the first query snapshot arrives.
        adapter.startListening();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops Firestore updates while the screen is not visible; onStart builds a new adapter
        // next time.
        adapter.stopListening();
    }

    private void changeStatusBarColor() {

        // Same RemPref keys and defaults as the diary list, so both screens pick up the same
        // chosen colours.
        SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("RemPref",
                MODE_PRIVATE);

        // The status bar colour can only be set from API 21; below that only the toolbar is
        // tinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(sharedPref.getString("scolor", "#0094DE")));
        }
        toolbar.setBackgroundColor(Color.parseColor(sharedPref.getString("tcolor", "#039be5")));
    }
}
