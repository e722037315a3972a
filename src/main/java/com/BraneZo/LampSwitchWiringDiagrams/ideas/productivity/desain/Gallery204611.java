/*
 * Shows bundled gallery images as a thumbnail grid, and lets the user open an image's detail
 * screen, set it as wallpaper or share it. Thumbnails come from one string array of asset file
 * names and full images from another; both sit under the same asset folder and are matched by
 * position. A tap starts the detail activity, and a long press builds a context menu whose group
 * id picks the action and whose item id carries the position. Setting the wallpaper first checks
 * the storage permission. It then either streams the asset straight to WallpaperManager, or copies
 * the asset to public Pictures, registers the copy with the media store and offers an ATTACH_DATA
 * chooser. A WALLPAPER_CHANGED receiver, registered in onCreate and removed in onDestroy, shows a
 * success toast only while wallpaperPending is set.
 */
package com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery204611 extends AndromoActivity implements OnItemClickListener {
    /**
     * Static and set once when the class loads, so one value governs every instance: the wallpaper
     * menu entry, the context menu listener and both wallpaper methods.
     */
    private static boolean allowWallpaper = !PlatformCheck.isWallpaperUnsupported();
    /**
     * No code here changes it, so the share entry is always offered.
     */
    private static boolean allowShare = true;
    private int lastPosition = -1;
    /**
     * Remembers the long-pressed position across a permission request, so
     * onRequestPermissionsResult can resume the wallpaper flow for the same image.
     */
    private int pendingPosition;
    /**
     * True from the moment a wallpaper is handed off until the change broadcast arrives or a
     * direct set fails; it gates the success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    private static AndromoActivity.FeatureGate featureGate;
    ThumbnailAdapter adapter;
    /**
     * The request code the rationale dialog passes to requestPermissions; it is set to 2, the only
     * code onRequestPermissionsResult handles.
     */
    int pendingRequest;
    /**
     * -1 means not loaded yet; onCreate fills it once.
     */
    int photoIndex = -1;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Thumbnail edge and column count, both computed in onCreate from the display size.
     */
    private int thumbWidth = 0;
    private int spanCount = 0;
    /**
     * 1 selects the grid; 0 or any other value selects a single-column list.
     */
    private int layoutMode = 1;

    static {
        Gallery204611.featureGate = new AndromoActivity.FeatureGate();
    }

    /**
     * Copies the asset at this position into the public Pictures folder under a name that is not
     * yet taken, and returns its file URI, or null when the copy fails.
     */
    private Uri saveToGallery(final int position, final boolean forWallpaper) {
        final String photoPath = this.photoPath(position);
        if (photoPath != "") {
            final Uri assetUri = Uri.parse(photoPath);
            if (assetUri != null) {
                final String lastPathSegment = assetUri.getLastPathSegment();
                String extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                String baseName;
                // For a wallpaper, the base name is always "wallpaper" and only the extension
                // comes from the asset, so "a.png" saves as wallpaper.png, then wallpaper1.png,
                // and so on.
                if (forWallpaper) {
                    baseName = "wallpaper";
                    if (lastPathSegment == null || "".equals(lastPathSegment)) {
                        extension = ".jpg";
                    }
                    else {
                        extension = lastPathSegment.substring(lastPathSegment.lastIndexOf("."));
                    }
                }
                else if (lastPathSegment != null && !"".equals(lastPathSegment)) {
                    baseName = lastPathSegment;
                }
                else {
                    extension = ".jpg";
                    baseName = "image";
                }
                File directory;
                // From Froyo on, the public Pictures directory comes from the platform API; older
                // releases build the same folder by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Lamp Switch Wiring Diagrams");
                }
                else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Lamp Switch Wiring Diagrams");
                }
                if (!directory.exists()) {
                    // The result is not checked; when the folder cannot be made, the copy below
                    // fails and null is returned.
                    directory.mkdirs();
                }
                final String absolutePath = directory.getAbsolutePath();
                String targetPath = null;
                if (absolutePath != null) {
                    targetPath = uniqueFileUri(absolutePath, baseName, extension);
                }
                Uri targetUri;
                if (targetPath != null) {
                    targetUri = Uri.parse(targetPath);
                }
                else {
                    targetUri = null;
                }
                File targetFile = null;
                if (targetUri != null) {
                    targetFile = new File(targetUri.getPath());
                }
                if (targetFile != null) {
                    try {
                        copyAsset(this.getResources().getAssets().openFd(photoPath), targetFile);
                        // Asks the media scanner to index the new file, so apps that list pictures
                        // can find it.
                        this.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", targetUri));
                        return targetUri;
                    }
                    catch (IOException ex) {
                        ex.printStackTrace();
                        return null;
                    }
                }
                return targetUri;
            }
        }
        return null;
    }

    /**
     * Looks for a media-store image row whose _data equals the file's absolute path and builds its
     * content URI from the _id, e.g. id 42 gives EXTERNAL_CONTENT_URI/42. When there is no such
     * row and the file exists, it inserts a row with that path and returns the new URI; otherwise
     * it returns null.
     */
    private static Uri findMediaUri(final Context context, final File file) {
        final String absolutePath = file.getAbsolutePath();
        final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { absolutePath }, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
            }
        }
        finally {
            // Closing in finally also covers the early return from inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        if (file.exists()) {
            final ContentValues contentValues = new ContentValues();
            contentValues.put("_data", absolutePath);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        return null;
    }

    private static String uniqueFileUri(final String directory, final String baseName, final String extension) {
        String fileName = baseName + extension;
        File file = new File(directory, fileName);
        for (int counter = 0; file.exists(); file = new File(directory, fileName)) {
            fileName = baseName + ++counter + extension;
        }
        return "file://" + directory + File.separator + fileName;
    }

    /**
     * Copies the descriptor's bytes into the file in 8 KB chunks until read returns -1. Errors
     * from reading, writing or closing are printed and rethrown, so saveToGallery can return null.
     */
    private static void copyAsset(final AssetFileDescriptor descriptor, final File file) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            final byte[] buffer = new byte[8192];
            in = new BufferedInputStream(descriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(file));
            while (true) {
                final int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                out.write(buffer, 0, read);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        }
        finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            }
            catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Maps a grid position to an asset path, or "" when the array entry is empty; callers test the
     * result with !=, which holds because the empty result is always this same literal.
     */
    private String photoPath(final int position) {
        final String[] photoFiles = this.getResources().getStringArray(R.array.Gallery204611_photo_files);
        if (!"".equals(photoFiles[position])) {
            return "Gallery204611/gallery_0/" + photoFiles[position];
        }
        return "";
    }

    /**
     * Before Gingerbread, unless WallpaperHelper.prefersChooser() returns true, the asset is
     * streamed straight into WallpaperManager; in every other case applyWallpaper does the work.
     */
    private void setWallpaper(final int position) {
        if (Gallery204611.allowWallpaper) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.prefersChooser()) {
                final String photoPath = this.photoPath(position);
                if (photoPath != "") {
                    try {
                        // Set before setStream, so the WALLPAPER_CHANGED broadcast it causes finds
                        // the flag set and shows the success toast; a failure clears it again.
                        this.wallpaperPending = true;
                        final InputStream stream = this.getResources().getAssets().open(photoPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        }
                        finally {
                            // The inner finally closes the stream even when setStream throws; the
                            // outer catch then clears the flag and shows the failure toast.
                            stream.close();
                        }
                        return;
                    }
                    catch (IOException ex) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                return;
            }
            this.applyWallpaper(position);
        }
    }

    /**
     * Copies the asset into shared storage, finds or creates its media-store URI and offers an
     * ATTACH_DATA chooser with read and write grants, so the chosen app can use the image. When no
     * activity handles the chooser, it uses WallpaperHelper's fallback if hasFallback() is true,
     * and otherwise sets the wallpaper directly from the asset stream.
     */
    private void applyWallpaper(final int position) {
        if (Gallery204611.allowWallpaper) {
            final String photoPath = this.photoPath(position);
            if (photoPath != "") {
                final Uri savedUri = saveToGallery(position, allowWallpaper);
                // savedUri is null when the copy fails, and the set stops there.
                if (savedUri == null) {
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    return;
                }
                final Uri mediaUri = findMediaUri(this, new File(savedUri.getPath()));
                // When no media-store URI can be found or created, the flow ends here without a
                // toast.
                if (mediaUri != null) {
                    final Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    final Intent chooser = Intent.createChooser(intent, this.getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Set before the chooser starts; the success toast appears only if the chosen
                    // app then changes the wallpaper.
                    this.wallpaperPending = true;
                    try {
                        this.startActivity(chooser);
                    }
                    catch (ActivityNotFoundException ex) {
                        if (WallpaperHelper.hasFallback()) {
                            WallpaperHelper.openFallback(this);
                            return;
                        }
                        try {
                            if (photoPath != "") {
                                try {
                                    this.wallpaperPending = true;
                                    final InputStream stream = this.getResources().getAssets().open(photoPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(stream);
                                    }
                                    finally {
                                        stream.close();
                                    }
                                }
                                catch (IOException ex2) {
                                    this.wallpaperPending = false;
                                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                        catch (NullPointerException ex3) {
                            // ignored
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the detail activity, looked up by class name, with the tapped position under
     * "index_position"; if the class cannot be loaded, the tap does nothing.
     */
    @Override
    public final void onItemClick(final int position) {
        try {
            final Intent intent = new Intent(this, Class.forName("com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain.Gallery204611_Content"));
            // Reuses an existing detail screen in the task rather than stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        }
        catch (ClassNotFoundException ex) {}
    }

    @Override
    protected final boolean isTopLevel() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityType() {
        return "Photo Index";
    }

    @Override
    protected final String getActivityTitle() {
        return this.getString(R.string.Gallery204611_activity_title);
    }

    @Override
    protected final boolean isAccessGranted() {
        return Gallery204611.featureGate.isGranted(this, "none");
    }

    @Override
    protected final void setupContentView() {
        this.setContentView(R.layout.photo_index_main);
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        AdBannerLoader.load(this, this.findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The group id picks the action (1 wallpaper, 3 share; 2 takes the event without doing
     * anything) and the item id is the grid position set in onCreateContextMenu. An item id of
     * NO_POSITION means the holder had no adapter position, so the event goes to the superclass
     * instead.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem menuItem) {
        final int itemId = menuItem.getItemId();
        if (itemId != RecyclerView.NO_POSITION) {
            switch (menuItem.getGroupId()) {
                case 1: {
                    if (Gallery204611.allowWallpaper) {
                        this.pendingRequest = 2;
                        this.pendingPosition = itemId;
                        // The wallpaper flow writes a copy to shared storage first, so it needs
                        // the write permission.
                        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                            // When Android says a rationale should be shown, a dialog explains
                            // first and asks for the permission only on OK; otherwise it asks at
                            // once with request code 2.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(final DialogInterface dialogInterface, final int which) {
                                        // Cancelling asks for nothing.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery204611.this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, Gallery204611.this.pendingRequest);
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(this.getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
                                break;
                            }
                            ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 2);
                            break;
                        }
                        // The permission is already held, so the flow goes straight on.
                        this.setWallpaper(this.pendingPosition);
                    }
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    if (Gallery204611.allowShare) {
                        Intent intent;
                        if (Gallery204611.allowShare) {
                            intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/jpeg");
                            final String photoPath = this.photoPath(itemId);
                            if (photoPath != "") {
                                intent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.BraneZo.LampSwitchWiringDiagrams.ideas.productivity.desain.provider.FileAssetProvider/" + photoPath));
                                intent = Intent.createChooser(intent, this.getString(R.string.share_using));
                            }
                            else {
                                intent = null;
                            }
                        }
                        else {
                            intent = null;
                        }
                        if (intent != null) {
                            this.startActivity(intent);
                        }
                    }
                    break;
                }
                default: {
                    return super.onContextItemSelected(menuItem);
                }
            }
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Registered before any wallpaper action can start, so no change broadcast for this
        // activity's own attempt is missed.
        this.registerReceiver(this.wallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        if (this.photoIndex == -1) {
            this.photoIndex = PhotoIndexProvider.getIndex(this);
        }
        this.initLayout();
        this.recyclerView = this.findViewById(R.id.recycler);
        if (this.recyclerView != null) {
                final WindowManager windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
                // Starts from a third of the shorter screen side. For a 1920×1080 display:
                // min(640, 360) = 360.
                this.thumbWidth = Math.min(windowManager.getDefaultDisplay().getWidth() / 3, windowManager.getDefaultDisplay().getHeight() / 3);
                this.spanCount = windowManager.getDefaultDisplay().getWidth() / this.thumbWidth;
                if (this.spanCount < (double)windowManager.getDefaultDisplay().getWidth() / this.thumbWidth) {
                    this.spanCount++;
                }
                this.thumbWidth = windowManager.getDefaultDisplay().getWidth() / this.spanCount;
                this.recyclerView.setHasFixedSize(true);
                switch (this.layoutMode) {
                    case 0: {
                        this.layoutManager = new LinearLayoutManager(this);
                        break;
                    }
                    case 1: {
                        this.layoutManager = new GridLayoutManager(this, this.spanCount);
                        break;
                    }
                    default: {
                        this.layoutManager = new LinearLayoutManager(this);
                        break;
                    }
                }
                this.recyclerView.setLayoutManager(this.layoutManager);
                this.adapter = new ThumbnailAdapter(this, this.thumbWidth, this);
                if (this.layoutMode == 1) {
                    // The spacing decoration of 4.0f is only added to the grid layout.
                    this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
                }
                this.recyclerView.setAdapter(adapter);
        }
        AdBannerLoader.load(this, this.findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate; unregistering a receiver that is not
        // registered throws, so the two must stay together.
        this.unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only request code 2, the wallpaper flow, is handled here. An empty result array, as when
        // the request is interrupted, or a denial does nothing.
        if (requestCode != 2) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.setWallpaper(this.pendingPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The item count is the length of the thumbnail array. Each bind builds the asset path for
     * that position and asks the shared ImageLoader for it, giving it a load task for the view.
     */
    public static final class ThumbnailAdapter extends RecyclerView.Adapter
    {
        private final LayoutInflater inflater;
        String[] photoFiles;
        Resources resources;
        private OnItemClickListener listener;
        int arrayRes;
        private ImageLoader imageLoader;
        private int thumbSize;

        public ThumbnailAdapter(final Context context, final int thumbSize, final OnItemClickListener listener) {
            this.arrayRes = R.array.Gallery204611_photo_index_files;
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = ImageLoader.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.arrayRes);
            this.thumbSize = thumbSize;
            this.listener = listener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            final ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder)viewHolder;
            if (thumbnailViewHolder != null && thumbnailViewHolder.thumbnail != null) {
                final String assetPath = "Gallery204611/gallery_0/" + this.photoFiles[position];
                final ThumbnailLoadTask thumbnailLoadTask = new ThumbnailLoadTask(thumbnailViewHolder.thumbnail, assetPath);
                // The asset path is stored as the view's tag before the load, and cleared only
                // when loadDrawable returns a drawable at once, which is then shown directly.
                thumbnailViewHolder.thumbnail.setTag(assetPath);
                final BitmapDrawable drawable = this.imageLoader.loadDrawable(assetPath, thumbnailLoadTask);
                if (drawable != null) {
                    thumbnailViewHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
            // Each cell is inflated from index_grid_entry; the thumbnail size is passed on so
            // every cell is square.
            return new ThumbnailViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false), this.thumbSize, this.listener);
        }

        public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            ImageView thumbnail;
            private OnItemClickListener listener;

            public ThumbnailViewHolder(final View view, final int size, final OnItemClickListener listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                // The context menu listener is attached only when at least one menu action is
                // enabled.
                if (Gallery204611.allowWallpaper || Gallery204611.allowShare) {
                    view.setOnCreateContextMenuListener(this);
                }
                if ((this.thumbnail = view.findViewById(R.id.thumbnail)) != null) {
                    // Uses LinearLayout params of size × size, which fit only when the thumbnail's
                    // parent is a LinearLayout.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(final View view) {
                if (this.listener != null) {
                    this.listener.onItemClick(this.getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu contextMenu, final View view, final ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The position becomes the menu item's id, and the group id (1 wallpaper, 3 share)
                // says which action; onContextItemSelected reads both back.
                final int adapterPosition = this.getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery204611.allowWallpaper) {
                    contextMenu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery204611.allowShare) {
                    contextMenu.add(3, adapterPosition, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    final class WallpaperChangeReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // Any wallpaper change while registered arrives here. A toast appears only when this
            // activity started an attempt, and clearing the flag limits it to one toast per
            // attempt.
            if (Gallery204611.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery204611.this.wallpaperPending = false;
            }
        }
    }
}
