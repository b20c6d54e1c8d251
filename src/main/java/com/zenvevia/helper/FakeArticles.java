/*
 * Builds Article, Audio and Video models filled with randomly picked sample values. Each list
 * method calls its single-item builder once per consecutive id. Each builder fixes the ids, state,
 * category and date strings, and draws the other fields from private pickers. Every picker builds
 * a fixed list and returns one random element. No state is shared, so the methods can be called in
 * any order.
 */
package com.zenvevia.helper;

import com.zenvevia.parent.models.Article;
import com.zenvevia.parent.models.Audio;
import com.zenvevia.parent.models.Video;

import java.util.ArrayList;
import java.util.Random;

public class FakeArticles {

    /**
     * The id and userId both come from num. The short and long descriptions come from separate
     * fakeBody calls, so they may differ.
     */
    public static Article fakeArticle(int num){
        Article article=new Article();
        article.setId(num);
        article.setUserId(num);
        article.setArticleStateId(1);
        article.setArticleCategorytId(1);
        article.setTitle(fakeTitle());
        article.setAuthor(fakeName());
        article.setImage_main(fakeImage());
        article.setShortDescription(fakeBody());
        article.setLong_desc(fakeBody());
        // fakeNumber(n) returns 0 to n-1, so the comment count falls in 0..499, the view count in
        // 0..49999 and the rate in 0..99.
        article.setCommentsCount(fakeNumber(500));
        article.setCommentsCount(fakeNumber(500));
        article.setView_count(fakeNumber(50000));
        article.setRate(fakeNumber(100));
        article.setCreated_at("10/20/2018");
        article.setUpdatedAt("11/20/2018");
        article.setDeletedAt("12/20/2018");
        return article;
    }

    /**
     * Ids run from startId to startId+count-1. For example, startId 10 and count 3 give ids 10, 11
     * and 12. A count of zero or below gives an empty list.
     */
    public static ArrayList<Article> getFakeArticles( int startId,int count){
        ArrayList<Article> fakeArticles=new ArrayList<>();
        for (int i=0;i<count;i++)
            fakeArticles.add(fakeArticle(startId+i));
        return fakeArticles;
    }


    private static String fakeTitle() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("فرزند صالح");
        list.add("گل های بهشت");
        list.add("سیب زمینی");
        list.add("خواص پسته");
        list.add("سلام والدین");
        list.add("سلام بچه ها");
        // nextInt(size) returns an index from 0 to size-1, so every entry can be picked. A new
        // Random is created on each call.
        return  list.get(new Random().nextInt(list.size()));
    }

    private static String fakeBody() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("مقاله ۱");
        list.add("مقاله ۲");
        list.add("مقاله ۳");
        list.add("مقاله ۴");
        list.add("مقاله ۵");
        list.add("\u0633\u0644\u0627\u0627\u0627\u0627\u0627\u0627\u0627\u0627\u0627\u0627\u0627\u0627\u0627\u0627\u0627\u0645");
        return  list.get(new Random().nextInt(list.size()));
    }

    private static String fakeImage() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("https://www.hidoctor.ir/wp-content/uploads/2015/05/quince-2.jpg");
        list.add("http://www.beytoote.com/images/stories/fun/fu7256.jpg");
        list.add("http://www.parsnaz.com/images/2015/07/925998702.jpg");
        list.add("http://www.parsnaz.com/images/2015/07/363453509-parsnaz-ir.jpg");
        list.add("http://www.parsnaz.com/images/2015/07/1223971355-parsnaz-ir.jpg");
        list.add("http://www.parsnaz.com/images/2015/07/1918467524-parsnaz-ir.jpg");
        return  list.get(new Random().nextInt(list.size()));
    }

    /**
     * The length must be positive, or nextInt throws an IllegalArgumentException.
     */
    private static int fakeNumber(int length) {
        Random random = new Random();
        return random.nextInt(length);
    }

    private static String fakeName() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("آرش نمونه");
        list.add("بهرام آزمون");
        list.add("کیان فرضی");
        list.add("پویا ساختگی");
        list.add("نیما مثالی");
        list.add("سینا آزمایشی");
        return  list.get(new Random().nextInt(list.size()));
    }


    public static ArrayList<Audio> getFakeAudios(int startId, int count) {
        ArrayList<Audio> fakeAudios=new ArrayList<>();
        for (int i=0;i<count;i++)
            fakeAudios.add(fakeAudio(startId+i));
        return fakeAudios;
    }

    /**
     * This follows fakeArticle but adds an audio URL and sets no author or long description.
     */
    public static Audio fakeAudio(int num) {
        Audio audio=new Audio();
        audio.setId(num);
        audio.setUserId(num);
        audio.setAudioStateId(1);
        audio.setAudioCategorytId(1);
        audio.setTitle(fakeTitle());
        audio.setImage_main(fakeImage());
        audio.setAudio_url(fakeMusic());
        audio.setShortDescription(fakeBody());
        audio.setComments_count(fakeNumber(500));
        audio.setComments_count(fakeNumber(500));
        audio.setView_count(fakeNumber(50000));
        audio.setRate(fakeNumber(100));
        audio.setCreatedAt("10/20/2018");
        audio.setUpdatedAt("11/20/2018");
        audio.setDeletedAt("12/20/2018");
        return audio;
    }

    private static String fakeMusic() {
        ArrayList<String> list = new ArrayList<String>();
        // With one entry, nextInt(1) always returns 0, so every Audio gets this same URL.
        list.add("http://server4.iranmusic.ir/music/Farshid/Album/Mohsen%20Chavoshi/Mohsen%20Chavoshi%20-%20Ye%20Shakhe%20Niloofar/01%20-%20Ye%20Shakhe%20Niloofar.mp3");
        return  list.get(new Random().nextInt(list.size()));
    }

    public static ArrayList<Video> getFakeVideos(int startId, int count) {
        ArrayList<Video> videos=new ArrayList<>();
        for (int j=0;j<count;j++)
            videos.add(fakeVideo(j+startId));
        return  videos;
    }

    /**
     * This follows fakeAudio but uses a video URL instead of an audio URL.
     */
    public static Video fakeVideo(int num){
        Video video=new Video();
        video.setId(num);
        video.setUserId(num);
        video.setvideoStateId(1);
        video.setvideoCategorytId(1);
        video.setTitle(fakeTitle());
        video.setImage_main(fakeImage());
        video.setvideoURL(fakeVideoUrl());
        video.setShortDescription(fakeBody());
        video.setCommentsCount(fakeNumber(500));
        video.setCommentsCount(fakeNumber(500));
        video.setView_count(fakeNumber(50000));
        video.setRate(fakeNumber(100));
        video.setCreated_at("10/20/2018");
        video.setUpdatedAt("11/20/2018");
        video.setDeletedAt("12/20/2018");
        return video;
    }

    private static String fakeVideoUrl() {
        ArrayList<String> list = new ArrayList<String>();
        // As in fakeMusic, the single entry means every Video gets this URL.
        list.add("http://m1.plus.ir/videos/95/03/03/avc_starmusic.mp4");
        return  list.get(new Random().nextInt(list.size()));
    }
}
