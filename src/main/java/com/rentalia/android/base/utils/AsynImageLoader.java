/*
 * Loads images for views off the UI thread from http or https URLs, local file paths or a
 * placeholder resource. Decoded bitmaps are kept in a map of soft references keyed by URL.
 * showImageAsyn answers from that map when it can; otherwise it shows the placeholder and queues a
 * Task. One worker thread drains the queue, downloading into the app cache directory or reading
 * the file, then posts the Task through a Handler so loadDone sets the bitmap on the handler's
 * thread. The worker waits while the queue is empty and ends after an idle spell, and addTask then
 * starts a new one.
 */
package com.rentalia.android.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.rentalia.android.base.exception.HttpException;
import com.rentalia.android.base.http.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 异步图片加载器
 * </p>
 */
public class AsynImageLoader {
    /**
     * Static and replaced by each new loader in init, so messages are handled on the looper of the
     * thread that constructed the loader.
     */
    private static ImageLoaderHandler handler;
    private static final String tag = "AsynImageLoader";
    /** How long the worker waits for a task before it ends. */
    private static final long IDLE_MILLIS = 30000;
    private HttpClient httpClient;
    /**
     * Soft references let the system reclaim bitmaps under memory pressure. An entry whose bitmap
     * is gone counts as a miss everywhere the map is read.
     */
    private Map<String, SoftReference<Bitmap>> caches;
    /**
     * Tasks are taken from the front, so they run in the order they were queued.
     */
    List<Task> taskQueue;
    Runnable runnable;
    /** The running worker, null once it has ended idle; guarded by runnable. */
    private Thread worker;
    private Context context;
    
    public AsynImageLoader(HttpClient httpClient, Context context){
        // The worker thread and the UI thread both use these two.
        caches = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
        taskQueue = Collections.synchronizedList(new ArrayList<Task>());
        this.context = context;
        init(httpClient);
    }
    
    private void init(HttpClient httpClient){
        this.httpClient = httpClient;
        this.runnable = new Runnable() {
            @Override
            public void run() {
                while(true){
                    // Tasks run one at a time in queue order. A failure in one is printed and the
                    // loop moves on.
                    if(taskQueue.size() > 0){
                        Task task = taskQueue.remove(0);
                        try{
                            // Anything that is not an http or https URL is treated as a local file
                            // path.
                            if(URLUtil.isHttpUrl(task.url) || URLUtil.isHttpsUrl(task.url)){
                                loadViaHttp(task);
                            }else{
                                loadFromFile(task);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        synchronized(runnable){
                            try {
                                // Checked again under the lock that addTask notifies with, so a
                                // task added in between is not missed.
                                if(taskQueue.isEmpty()){
                                    // Woken early by the notify in addTask. After the timeout, the
                                    // emptiness check below decides whether the worker ends.
                                    this.wait(IDLE_MILLIS);
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Still idle: the worker ends, so it holds no thread or context, and
                            // addTask starts another.
                            if(taskQueue.isEmpty()){
                                worker = null;
                                return;
                            }
                        }
                    }
                }
            }
        };
        handler = new ImageLoaderHandler();
        worker = new Thread(runnable);
        // The first worker starts at construction, before any task exists, and ends after one idle
        // spell if none arrives.
        worker.start();
    }
    
    /**
     * 从网络异步加载图片
     * @param task
     */
    final void loadViaHttp(Task task){
        // A live cached bitmap skips the download, but the message below is still sent so loadDone
        // applies it.
        if(caches.containsKey(task.url) && NullUtils.isNotNull(caches.get(task.url).get())){
            Log.i(tag, "already have.");
        }else{
            InputStream inputStream = null;
            try{
                // Holds the client's monitor across the file check, download and decode, so any
                // other code locking the same client waits for the whole step.
                synchronized (this.httpClient) {
                    URI uri = URI.create(task.url);
                    // Host and query are part of the name, so URLs that share a path keep apart.
                    File file = new File(context.getCacheDir(), uri.getHost() + uri.getPath()
                            + (uri.getQuery() == null ? "" : "?" + uri.getQuery()));
                    // A missing or empty file is fetched, while a non-empty one is reused from
                    // disk without a request.
                    if(!file.exists() || file.length() == 0L){
                        file.getParentFile().mkdirs();
                        // deleteOnExit marks the file for removal when the virtual machine exits
                        // normally.
                        file.deleteOnExit();
                        file.createNewFile();
                        inputStream = httpClient.get(task.url).asStream();
                        OutputStream outputStream = new FileOutputStream(file);
                        try{
                            try{
                                byte[] buffer = new byte[1024 * 10];
                                int len;
                                while((len = inputStream.read(buffer)) != -1){
                                    outputStream.write(buffer, 0, len);
                                }
                                outputStream.flush();
                            }finally{
                                outputStream.close();
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                            // A broken download is not kept in the cache.
                            file.delete();
                            throw e;
                        }
                        Log.i(tag, "load from url: " + task.url);
                    }
                    // With a context, the task's size limits decide the decode in postParseBitmap.
                    // Without one, the sampled decode is always used and only a bitmap that
                    // decoded is cached.
                    if(NullUtils.isNotNull(context)){
                        Bitmap bitmap = postParseBitmap(file.getPath(), task);
                        // A file that does not decode is not loaded again and again.
                        task.isValidUrl = NullUtils.isNotNull(bitmap);
                        // A null bitmap is still cached here. loadDone then treats it as a miss,
                        // and because isValidUrl is false it does not queue the task again.
                        caches.put(task.url, new SoftReference<Bitmap>(bitmap));
                    }else{
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFile(file.getPath(), task.maxWidth, task.maxHeight);
                        if(NullUtils.isNotNull(bitmap)){
                            caches.put(task.url, new SoftReference<Bitmap>(bitmap));
                        }
                    }
                }
            }catch(HttpException e){
                // Marking the task invalid stops loadDone from queuing the same URL again after a
                // failure.
                task.isValidUrl = false;
                Log.i(tag, "error occured while loading from: " + task.url);
            }catch(IOException e){
                // Offline or cut off: no endless retry from loadDone.
                task.isValidUrl = false;
                e.printStackTrace();
            }catch(Exception e){
                task.isValidUrl = false;
                e.printStackTrace();
                Log.i(tag, "error occured while loading from2: " + task.url);
            }finally{
                if(inputStream != null){
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        // Sent on every path (success, cache hit or failure), so loadDone always runs for an http
        // task.
        Message message = handler.obtainMessage();
        message.obj = task;
        handler.sendMessage(message);
    }
    
    /**
     * 从本地文件加载图片
     * @param task
     */
    final void loadFromFile(Task task){
        // A file path is decoded from disk; failing that, a positive resId is decoded at the
        // task's size. With neither, no message is sent and the view keeps the placeholder set by
        // showImageAsyn.
        if(NullUtils.isNotNull(context)){
            File file = new File(task.url);
            if(file.exists() && file.isFile()){
                caches.put(task.url, new SoftReference<Bitmap>(postParseBitmap(task.url, task)));
                Message message = handler.obtainMessage();
                message.obj = task;
                handler.sendMessage(message);
            }else if(NullUtils.isNotNull(task.resId) && task.resId > 0){
                caches.put(task.url, new SoftReference<Bitmap>(
                        BitmapUtils.decodeSampledBitmapFromResource(context.getResources(), task.resId, task.maxWidth, task.maxHeight)));
                Message message = handler.obtainMessage();
                message.obj = task;
                handler.sendMessage(message);
            }
        }
    }
    
    private Bitmap postParseBitmap(String filePath, Task task){
        File file = new File(filePath);
        if(file.exists() && file.isFile()){
            // Both limits must be positive for sampling. A view not yet laid out reports 0 by 0,
            // and the image is then decoded at full size.
            if(task.maxWidth > 0 && task.maxHeight > 0){
                return BitmapUtils.decodeSampledBitmapFromFile(filePath, task.maxWidth, task.maxHeight);
            }else{
                return BitmapFactory.decodeFile(filePath);
            }
        }else{
            // Reached only when the file is gone, so the placeholder resource is decoded in its
            // place.
            return BitmapFactory.decodeResource(context.getResources(), task.resId);
        }
    }
    
    /**
     * 异步加载图片
     * @param imageView 显示图片的控件
     * @param url 网络地址或绝对路径
     * @param resId 缺省图片的资源id
     */
    public void showImageAsyn(SoftReference<?> imageView, String url, Integer resId){
    	// Limits come from the view's current size. Before layout both are 0, which
    	// postParseBitmap treats as no limit.
    	int maxW = 0, maxH = 0;
        if(caches.containsKey(url) && NullUtils.isNotNull(caches.get(url).get())){
            Bitmap bitmap = caches.get(url).get();
            // The SoftReference may hold an ImageView or any LoadCallBack. Other objects, or a
            // cleared reference, are left untouched.
            if(imageView.get() instanceof ImageView){
                ((ImageView)imageView.get()).setImageBitmap(bitmap);
            }else if(imageView.get() instanceof LoadCallBack){
                ((LoadCallBack)imageView.get()).setImageBitmap(bitmap);
            }
            Log.i(tag, "load from cach.");
        }else{
            if(imageView.get() instanceof ImageView){
            	maxW = ((ImageView)imageView.get()).getWidth();
            	maxH = ((ImageView)imageView.get()).getHeight();
                ((ImageView)imageView.get()).setImageResource(resId);
            }else if(imageView.get() instanceof LoadCallBack){
            	// A LoadCallBack that is not a View gives no size, so its image is decoded without
            	// limits.
            	if(imageView.get() instanceof View){
            		maxW = ((View)imageView.get()).getWidth();
            		maxH = ((View)imageView.get()).getHeight();
                }
                ((LoadCallBack)imageView.get()).setImageResource(resId);
            }
            addTask(imageView, url, resId, maxW, maxH);
        }
    }
    
    private void addTask(SoftReference<?> imageView, String url, Integer resId, int maxW, int maxH){
        // Added before taking the lock, so the worker may pick the task up at once; the notify
        // below then wakes nothing.
        taskQueue.add(new Task(url, imageView, resId, maxW, maxH));
        synchronized (runnable) {
            // Null means the previous worker ended while idle, so a fresh thread is started to
            // drain the queue.
            if(worker == null){
                worker = new Thread(runnable);
                worker.start();
            }
            runnable.notify();
        }
    }
    
    /**
     * 异步加载图片并指定宽度和高度
     * @param imageView 显示图片的控件
     * @param url 网络地址或绝对路径
     * @param resId 缺省图片的资源id
     * @param maxWidth
     * @param maxHeight
     */
    public void showImageAsyn(SoftReference<?> imageView, String url, Integer resId, int maxWidth, int maxHeight){
        // Follows the same flow as the other overload, but the caller's limits replace the view's
        // measured size.
        if(caches.containsKey(url) && NullUtils.isNotNull(caches.get(url).get())){
            Bitmap bitmap = caches.get(url).get();
            if(imageView.get() instanceof ImageView){
                ((ImageView)imageView.get()).setImageBitmap(bitmap);
            }else if(imageView.get() instanceof LoadCallBack){
                ((LoadCallBack)imageView.get()).setImageBitmap(bitmap);
            }
            Log.i(tag, "load from cach.");
        }else{
            if(imageView.get() instanceof ImageView){
                ((ImageView)imageView.get()).setImageResource(resId);
            }else if(imageView.get() instanceof LoadCallBack){
                ((LoadCallBack)imageView.get()).setImageResource(resId);
            }
            addTask(imageView, url, resId, maxWidth, maxHeight);
        }
    }
    
    /**
     * One pending load: where the image comes from, which target receives it and the size limits
     * for decoding.
     */
    class Task{
        String url;
        SoftReference<?> imageView;
        Integer resId;
        /**
         * Starts true and is set false when a download fails or its file does not decode, which
         * ends retries.
         */
        Boolean isValidUrl;
        int maxWidth = -1;
        int maxHeight = -1;
        
        private Task(String url, SoftReference<?> imageView, Integer resId, int maxWidth, int maxHeight){
            this.url = url;
            this.imageView = imageView;
            this.resId = resId;
            this.isValidUrl = true;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }
        
        /**
         * Runs on the handler's thread. A target that has been collected is skipped. Otherwise the
         * cached bitmap is shown, or the placeholder is shown and the task is queued again while
         * its URL is still valid, for example when the soft reference was cleared before this ran.
         */
        public void loadDone(){
            if(NullUtils.isNotNull(imageView.get())){
                if(caches.containsKey(this.url) && NullUtils.isNotNull(caches.get(this.url).get())){
                    if(imageView.get() instanceof ImageView){
                        ((ImageView)imageView.get()).setImageBitmap(caches.get(this.url).get());
                    }else if(imageView.get() instanceof LoadCallBack){
                        ((LoadCallBack)imageView.get()).setImageBitmap(caches.get(this.url).get());
                    }
                }else{
                    if(imageView.get() instanceof ImageView){
                        ((ImageView)imageView.get()).setImageResource(this.resId);
                    }else if(imageView.get() instanceof LoadCallBack){
                        ((LoadCallBack)imageView.get()).setImageResource(this.resId);
                    }
                    if(this.isValidUrl){
                        addTask(imageView, this.url, this.resId, maxWidth, maxHeight);
                    }
                }
            }
        }
    }
    
    private static class ImageLoaderHandler extends Handler{
        @Override  
        public void handleMessage(Message msg){  
            // Every message carries a Task posted by loadViaHttp or loadFromFile.
            Task task = (Task)msg.obj;  
            task.loadDone();
        }  
    }
    
    /**
     * 回调绑定加载图片的对象
     * </p>
     */
    public interface LoadCallBack{
        /**
         * Receives the decoded bitmap for a target that is not an ImageView.
         */
        public void setImageBitmap(Bitmap bitmap);
        /**
         * Receives the placeholder resource id while loading, or when no bitmap is cached after a
         * load.
         */
        public void setImageResource(Integer resId);
    }

}
