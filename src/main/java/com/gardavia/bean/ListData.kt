package com.gardavia.bean

/**
 * Several properties are var, and a data class builds equals and hashCode from every constructor
 * property, so changing one alters the hash of an instance already held in a hash set or map. The
 * Long counts and their "_format" strings are separate, so updating one never updates the other.
 */
data class ListData(
    val addTime: String,  //添加时间
    val addUser: String,  //移动用户
    val type: String,   //安卓取值是2 网页H5或者PC是  5  表示web可以播出  ，2 表示客户端可以播出
    val articleId: Long, ////直播的唯一标识
    val imagepath: String, //图片路径
    val author: String, //记者
    val hitCount: Long = 0L, //点击次数
    val livePath: String, //web播放
    val pclivePath: String, //客户端播放
    val title: String, //标题
    val roomid: String,
    var startTime: String, //开始时间
    var endTime: String, //结束时间
    val status: Int, //直播状态 1直播 2预约 0回播
    val intro: String,  //导读
    var textIntro: String, //用作首页直播入口，文字的标题
    val commentFlag: String, //标识
    val commentVerifyFlag: String,
    val duration: String, //时长
    val liveSourceId: Long,
    val bulletScreenFlag: Int, //点赞,  1:每次请求60s内 开启点赞    除此之外 就是关闭点赞
    val screenStyleFlag: Int, //横竖屏
    val playbackFlag: Int, //播放的唯一标识（1，实时直播/录播；2，视频录制中；0，视频录制失败）
    val playbackUrl: String, //直播播放地址
    var liveNotice: String, //直播间公告(支持html标签)
    val userNick: String, //用户昵称
    val userPic: String, //用户头像地址(url/base64)
    val authorId: Long, //所属直播室直播间
    val catalogId: String?, //用做webview显示频道和文章的直播频道id
    var hot_number_format: String? = "0", //用来显示真实数据不用加虚拟,顶踩也用它
    var virtualHitCount: Long = 0, //用来显示带有虚拟的数据
    var virtualHitCount_format: String? = "0", //用来在直播间人数右边显示点击量
    var imageTextFlag: String?, // 图文直播的唯一标识
    var hitCountFlag: String?, // 请求虚拟点击量的Flag 1是图文直播 2是视频 3是首页 4是新闻点击  客户端传3
    var liveStyle: Int? //判断是不是文章，视频，图集  从文章过来的是1： 从首页过来是2：，图集3  首页单独处理，因为图集和列表的类型字段冲突
)
