package tai.mengzhu.circle.entity;

/**
 * One article row: its image (a path or URL that Glide loads) and its title.
 */
public class ArticleModel {
    public String img;

    public String title;
}
