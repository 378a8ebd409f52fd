/*
 * Prepares and sends image uploads. uri2File turns a picked Uri into a local File,
 * getUploadImageObservable wraps that file as a multipart request, and uploadImage runs the
 * request through APIManager so the listener sees onStart, a result and then onComplete. When no
 * readable file comes out, uploadImage makes the same three calls itself, with an error, and sends
 * nothing.
 */
package com.valvitor.dolphins.shared.manager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.valvitor.dolphins.shared.basic.BaseRequestListener;
import com.valvitor.dolphins.shared.bean.UploadResponse;
import com.valvitor.dolphins.shared.bean.api.RequestResult;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 图片上传: a picked image is posted as the multipart part "file" to upload/image, and the
 * answer's data is an UploadResponse holding the image's url.
 */
public class UploadManager {

    /**
     * Built from the shared ServiceManager's Retrofit, so the path is relative to its base URL.
     */
    public interface IUploadService {
        @Multipart
        @POST("upload/image")
        Observable<RequestResult<UploadResponse>> uploadImage(@Part MultipartBody.Part file);
    }

    public static Observable<RequestResult<UploadResponse>> getUploadImageObservable(File file) {
        // The part's content type follows the file name. "photo.PNG" is sent as image/png, and a
        // name without a dot as image/jpeg.
        String type = guessMimeType(file.getName());
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse(type), file));
        return ServiceManager.getInstance().createService(IUploadService.class).uploadImage(part);
    }

    public static void uploadImage(Activity activity, Uri uri, BaseRequestListener<UploadResponse> listener) {
        File file = uri2File(uri, activity);
        if (file == null || !file.exists()) {
            // Uses the same callback order as APIManager.startRequest, so callers handle both
            // kinds of failure alike.
            listener.onStart();
            listener.onError(new Exception("图片读取失败"));
            listener.onComplete();
            return;
        }
        APIManager.startRequest(getUploadImageObservable(file), listener);
    }

    /**
     * Opens the system picker for images; the picked Uris come back to onActivityResult with
     * requestCode (Matisse.obtainResult reads them).
     */
    public static void selectImage(Activity activity, int requestCode, int maxCount, Set<MimeType> types) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multiple picking is offered only when more than one image is wanted.
        if (maxCount > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), requestCode);
    }

    /**
     * The file behind a Uri: a plain path or file:// Uri as it is, a content:// Uri through the
     * media store's path, or else copied into the cache folder.
     */
    public static File uri2File(Uri uri, Activity activity) {
        String scheme = uri.getScheme();
        // A Uri with no scheme is taken as a bare file path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return new File(uri.getPath());
        }
        ContentResolver resolver = activity.getContentResolver();
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources skips closing a null cursor. Any runtime failure of the query falls
        // through to the copy below.
        try (Cursor cursor = resolver.query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = index >= 0 ? cursor.getString(index) : null;
                // The media store path is used only if that file exists on disk.
                if (path != null && new File(path).exists()) {
                    return new File(path);
                }
            }
        } catch (RuntimeException e) {
            // no media store path: copied below
        }
        // The extension comes from the Uri's MIME type, or jpg when that is unknown. Each copy is
        // named by the time in milliseconds.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        File file = new File(activity.getCacheDir(), "upload_" + System.currentTimeMillis()
                + "." + (extension == null ? "jpg" : extension));
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // With no stream, the opened but still empty file is returned.
            if (in == null) {
                return file;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // A failed copy removes the file, so uploadImage's exists() check then reports the
            // image as unreadable.
            file.delete();
        }
        return file;
    }

    /**
     * Lower-cases the text after the last dot before the lookup, so "a.JPG" maps the same as
     * "a.jpg".
     */
    private static String guessMimeType(String name) {
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type == null ? "image/jpeg" : type;
    }
}
