package com.newland.sdk.module.rfcard;

/**
 * Felica、M0、M1 卡操作
 */
public interface RFCardModule extends com.newland.sdk.mtype.Module {

    /**
     * 给卡片加电
     * <p>给卡片加电并确认卡片在有效的时间内（{@code timeout}）返回其卡片类型，以及下电后执行的操作</p>
     *
     * @param rfCardTypes 想要操作的卡片（寻卡范围）
     * @param timeout     加电时间.
     * @return 上电结果 {@link RFResult}
     */
    RFResult powerOn(RFCardType[] rfCardTypes, int timeout, RFCardPowerOnExtParams extParams);

    /**
     * RF 卡下电操作
     * <p>给刚才上电的卡片下电</p>
     *
     * @return true: 下电成功, false: 下电失败
     */
    boolean powerOff();

    /**
     * RF 卡传输（提升扩展性，不推荐使用）
     *
     * @param command 传输命令
     * @param timeout 传输指令时间
     * @return 指令响应信息(Response APDU)
     */
    byte[] transmit(byte[] command, long timeout);


    //---------------下面接口为 m0相关---------------------------------

    /**
     * 验证 M0 授权
     * <p>对将要操作的一组数据（扇区）进行授权</p>
     * <p>针对此组数据的操作需要相应的授权码, 授权码由选定的密钥种类, 卡片密钥, 此组数据所有的所在的扇区号决定.</p>
     * <p>通过此函数可以加载密钥到模块的指定地址</p>
     * <p>当系统发现卡片有密钥 A 授权需求时，会用A密钥去授权，激活卡片的透传权限，进而传输相应的指令</p>
     * <p>同理，系统发现卡片有密钥 B 授权需求时，会用B密钥去授权</p>
     * <p>刷卡上电后，卡片处于未授权状态。需要进行授权后，才能继续进行相应的读写数据操作。</p>
     * <p>在一次 PowerOn()到 PowerOff()的刷卡过程中，如果需要操作多个扇区，则需要为每个
     * 扇区都进行授权。</p>
     *
     * @param key 密钥
     * @return 是否认证成功成功   true：表示认证成功，    false：表示认证失败
     */
    boolean m0Authenticate(byte[] key);

    /**
     * 读 M0 卡数据
     * <p>读取卡指定块号的数据</p>
     * <p>外部传入需要读的块号</p>
     * <p>注意：对于一般的卡数必须在逻辑上进行防冲突。读数据成功后，返回完整的数据，不
     * 成功则返回空。读取一个扇区的前 3 个数据块时必须经过密码验证。</p>
     *
     * @param number 要读取的块号
     * @return 读到的数据, 失败返回null.
     */
    byte[] m0ReadBlockData(int number);

    /**
     * 写 M0 卡数据
     * <p>向卡指定块号写入数据</p>
     * <p>外部传入需要写的块号和数据值</p>
     * <p>注意：对于一般的卡数必须在逻辑上进行防冲突。写数据成功后，返回完整的数据，不
     * 成功则返回空。写数据到一个扇区的前 3 个数据块时必须经过密码验证。</p>
     * <p>块 0 为卡的绝对地址块，不能写。每个扇区的 3 块为控制块，当修改控制块时，则要注
     * 意外部所设定的值一定要符合控制字节的规定，否则可能造成该扇区的密码永久锁死或
     * 不可读等永久性的错误</p>
     *
     * @param number 需要写的块号
     * @param data   写的数据
     * @return 是否写入成功   true：表示写入成功，false：表示写入失败
     */
    boolean m0WriteBlockData(int number, byte[] data);

    //  ---------------------------M1 相关接口---------------------------------

    /**
     * RF 验证密码
     * <p>当对一张M1卡进行读写操作之前，必须对所要操作的扇区进行密码验证</p>
     * <p>注意：必须对所要操作的扇区进行密码验证，对一扇区验证即可对本扇区所有的块进行
     * 操作或相互操作，每次对卡进行上电后都要重新调用相关的验证密码的函数。</p>
     *
     * @param mode  密钥模式{@link RFKeyMode}
     * @param key   密钥
     * @param sector 相对扇区号，这里的扇区号必须是要读、写操作的数据块所属的扇区相关的相对扇区或扇区的密钥控制块Key area中的控制变量。
     * @param uid   卡号
     * @return 校验是否成功  true：表示成功，       false：表示失败
     */
    boolean m1Authenticate(RFKeyMode mode, byte[] key, int sector, byte[] uid);

    /**
     * 读 M1 卡数据
     * <p>读取卡指定块号的数据</p>
     * <p>外部传入需要读的块号</p>
     * <p>注意：对于一般的卡数必须在逻辑上进行防冲突。读数据成功后，返回完整的数据，不
     * 成功则返回空。读取一个扇区的前 3 个数据块时必须经过密码验证。</p>
     *
     * @param number 要读取的块号
     * @return 卡数据，失败返回null。
     */
    byte[] m1ReadBlockData(int number);

    /**
     * 写 M1 卡数据
     * <p>向卡指定块号写入数据</p>
     * <p>外部传入需要写的块号和数据值</p>
     * <p>注意：对于一般的卡数必须在逻辑上进行防冲突。写数据成功后，返回完整的数据，不
     * 成功则返回空。写数据到一个扇区的前 3 个数据块时必须经过密码验证。</p>
     * <p>块 0 为卡的绝对地址块，不能写。每个扇区的 3 块为控制块，当修改控制块时，则要注
     * 意外部所设定的值一定要符合控制字节的规定，否则可能造成该扇区的密码永久锁死或
     * 不可读等永久性的错误</p>
     *
     * @param number 需要写的块号
     * @param data   写的数据
     * @return 是否写入成功   true：表示写入成功，false：表示写入失败
     */
    boolean m1WriteBlockData(int number, byte[] data);

    /**
     * 批值 M1 卡扣款
     * <p>批值指令（钱包扣款），保存卡内的钱，该批值仅对预先经过"increase"或"decrease"指令处理过的
     * 块有效，必须在验证之后才能操作</p>
     *
     * @param number  检验后的块号
     * @param value 扣款的值
     * @return 是否扣款成功  true： 表示扣款成功，    false：表示扣款失败
     */
    boolean m1Decrement(int number, byte[] value);

    /**
     * 批值 M1 卡存款
     * <p>批值指令（钱包存款），保存卡内的钱，该批值仅对预先经过 "increase"或"decrease"</p>
     * <p>注意：当使用存款指令时，试图将超过最大容量的数据输入卡内存储器中的部分将存储为
     * 最大值。最大值规定为 +1EE6EE6Fh，相当于±16777215。（超过 2 个复数。低位首先
     * 输入）</p>
     *
     * @param number 检验后的块号
     * @return 是否存款成功 true： 表示存款成功，  false：表示存款失败
     */
    boolean m1Increment(int number, byte[] value);

    //------------------------Felica 相关接口---------------------------

    /**
     * Felica卡进行数据传输
     *
     * @param data    传输数据
     * @param timeout 执行超时时间
     * @return {@code byte[]} 卡响应数据
     */
    byte[] felicaTransmit(byte[] data, long timeout);


    /**
     * 获取ATS指令响应
     *
     * @return ISO--14443 P4协议中返回的响应字符串
     */
    byte[] getCardATS();

    /**
     * 检测卡片是否处于激活状态
     *
     * @return true: 存在 false: 不存在
     */
    boolean isCardExist();
}
