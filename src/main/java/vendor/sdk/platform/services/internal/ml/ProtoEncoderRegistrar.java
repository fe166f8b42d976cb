/*
 * Maps message classes to encoder singletons. configure makes one register call per class on the
 * given EncoderRegistry, 108 calls in all, and each call pairs a Class key with an encoder's
 * INSTANCE field. The registrar holds no fields, so its single shared INSTANCE can configure any
 * number of registries. Most keys follow a ProtoModel numbering and take the encoder with the same
 * number. Some keys are stub or binding classes, though, and some values are binding objects. The
 * pairing therefore has to be read line by line, not inferred from the numbering.
 */
package vendor.sdk.platform.services.internal.ml;

import vendor.sdk.components.encoders.config.EncoderRegistry;
import vendor.sdk.components.encoders.config.OrderCache;

// Registers the encoder for each message type.
public final class ProtoEncoderRegistrar implements OrderCache {
    /**
     * Shared singleton typed as OrderCache; the class has no fields, so reusing it for different
     * callers carries nothing from one configure call to the next.
     */
    public static final OrderCache INSTANCE = new ProtoEncoderRegistrar();
    /**
     * Makes every register call in a fixed source order on the registry passed in. A null registry
     * throws NullPointerException at the first call. Each key class appears only once in this
     * list, so no class is registered twice here.
     */
    @Override
    public final void configure(EncoderRegistry registry) {
        // Each line passes a Class object as the key and an encoder object that already exists as
        // the value. No encoder is constructed inside configure.
        registry.register(ProtoModel001.class, ProtoModel001Encoder.INSTANCE);
        registry.register(ProtoModel002.class, ProtoModel002Encoder.INSTANCE);
        registry.register(ProtoModel003.class, ProtoModel003Encoder.INSTANCE);
        registry.register(ProtoModel004.class, ProtoModel004Encoder.INSTANCE);
        registry.register(ProtoModel005.class, ProtoModel005Encoder.INSTANCE);
        // ProtoModel006 takes ImageItemBinding.INSTANCE rather than a numbered encoder; changing
        // either side changes which object the registry holds for ProtoModel006.
        registry.register(ProtoModel006.class, ImageItemBinding.INSTANCE);
        // In the same way, BaseBinding.INSTANCE is the value for ProtoModel007.
        registry.register(ProtoModel007.class, BaseBinding.INSTANCE);
        registry.register(ProtoModel008.class, ProtoModel008Encoder.INSTANCE);
        registry.register(ProtoModel009.class, ProtoModel009Encoder.INSTANCE);
        registry.register(ProtoModel010.class, ProtoModel010Encoder.INSTANCE);
        registry.register(ProtoModel011.class, ProtoModel011Encoder.INSTANCE);
        registry.register(ProtoModel012.class, ProtoModel012Encoder.INSTANCE);
        registry.register(ProtoModel013.class, ProtoModel013Encoder.INSTANCE);
        registry.register(ProtoModel014.class, ProtoModel014Encoder.INSTANCE);
        registry.register(ProtoModel015.class, ProtoModel015Encoder.INSTANCE);
        registry.register(ProtoModel016.class, ProtoModel016Encoder.INSTANCE);
        registry.register(ProtoModel017.class, ProtoModel017Encoder.INSTANCE);
        registry.register(ProtoModel018.class, ProtoModel018Encoder.INSTANCE);
        registry.register(ProtoModel019.class, ProtoModel019Encoder.INSTANCE);
        registry.register(ProtoModel020.class, ProtoModel020Encoder.INSTANCE);
        registry.register(ProtoModel021.class, ProtoModel021Encoder.INSTANCE);
        registry.register(ProtoModel022.class, ProtoModel022Encoder.INSTANCE);
        registry.register(ProtoModel023.class, ProtoModel023Encoder.INSTANCE);
        registry.register(ProtoModel024.class, ProtoModel024Encoder.INSTANCE);
        registry.register(ProtoModel025.class, ProtoModel025Encoder.INSTANCE);
        registry.register(ProtoModel026.class, ProtoModel026Encoder.INSTANCE);
        registry.register(ProtoModel027.class, ProtoModel027Encoder.INSTANCE);
        registry.register(ProtoModel028.class, ProtoModel028Encoder.INSTANCE);
        registry.register(ProtoModel029.class, ProtoModel029Encoder.INSTANCE);
        registry.register(ProtoModel030.class, ProtoModel030Encoder.INSTANCE);
        registry.register(ProtoModel031.class, ProtoModel031Encoder.INSTANCE);
        registry.register(ProtoModel032.class, ProtoModel032Encoder.INSTANCE);
        registry.register(ProtoModel033.class, ProtoModel033Encoder.INSTANCE);
        registry.register(ProtoModel034.class, ProtoModel034Encoder.INSTANCE);
        registry.register(ProtoModel035.class, ProtoModel035Encoder.INSTANCE);
        registry.register(ProtoModel036.class, ProtoModel036Encoder.INSTANCE);
        registry.register(ProtoModel037.class, ProtoModel037Encoder.INSTANCE);
        registry.register(ProtoModel038.class, ProtoModel038Encoder.INSTANCE);
        registry.register(ProtoModel039.class, ProtoModel039Encoder.INSTANCE);
        registry.register(ProtoModel040.class, ProtoModel040Encoder.INSTANCE);
        registry.register(ProtoModel041.class, ProtoModel041Encoder.INSTANCE);
        registry.register(ProtoModel042.class, ProtoModel042Encoder.INSTANCE);
        registry.register(ProtoModel043.class, ProtoModel043Encoder.INSTANCE);
        registry.register(ProtoModel044.class, ProtoModel044Encoder.INSTANCE);
        registry.register(ProtoModel045.class, ProtoModel045Encoder.INSTANCE);
        registry.register(ProtoModel046.class, ProtoModel046Encoder.INSTANCE);
        registry.register(ProtoModel047.class, ProtoModel047Encoder.INSTANCE);
        registry.register(ProtoModel048.class, ProtoModel048Encoder.INSTANCE);
        registry.register(ProtoModel049.class, ProtoModel049Encoder.INSTANCE);
        registry.register(ProtoModel050.class, ProtoModel050Encoder.INSTANCE);
        registry.register(ProtoModel051.class, ProtoModel051Encoder.INSTANCE);
        // The key here is ProtoDescriptorStub, an empty class, and it takes ProtoModel052Encoder;
        // no ProtoModel052 key appears in this list.
        registry.register(ProtoDescriptorStub.class, ProtoModel052Encoder.INSTANCE);
        registry.register(ProtoModel053.class, ProtoModel053Encoder.INSTANCE);
        registry.register(ProtoModel054.class, ProtoModel054Encoder.INSTANCE);
        registry.register(ProtoModel055.class, ProtoModel055Encoder.INSTANCE);
        registry.register(ProtoModel056.class, ProtoModel056Encoder.INSTANCE);
        registry.register(ProtoModel057.class, ProtoModel057Encoder.INSTANCE);
        registry.register(ProtoModel058.class, ProtoModel058Encoder.INSTANCE);
        // BaseBinding2.INSTANCE is the value for ProtoModel059.
        registry.register(ProtoModel059.class, BaseBinding2.INSTANCE);
        registry.register(ProtoModel060.class, ProtoModel060Encoder.INSTANCE);
        registry.register(ProtoModel061.class, ProtoModel061Encoder.INSTANCE);
        registry.register(ProtoModel062.class, ProtoModel062Encoder.INSTANCE);
        registry.register(ProtoModel063.class, ProtoModel063Encoder.INSTANCE);
        registry.register(ProtoModel064.class, ProtoModel064Encoder.INSTANCE);
        // PrintOrderDetailBinding is the key for ProtoModel065Encoder, and no ProtoModel065 key
        // appears.
        registry.register(PrintOrderDetailBinding.class, ProtoModel065Encoder.INSTANCE);
        registry.register(ProtoModel066.class, ProtoModel066Encoder.INSTANCE);
        registry.register(ProtoModel067.class, ProtoModel067Encoder.INSTANCE);
        registry.register(ProtoModel068.class, ProtoModel068Encoder.INSTANCE);
        registry.register(ProtoModel069.class, ProtoModel069Encoder.INSTANCE);
        registry.register(ProtoModel070.class, ProtoModel070Encoder.INSTANCE);
        registry.register(ProtoModel071.class, ProtoModel071Encoder.INSTANCE);
        registry.register(ProtoModel072.class, ProtoModel072Encoder.INSTANCE);
        registry.register(ProtoModel073.class, ProtoModel073Encoder.INSTANCE);
        registry.register(ProtoModel074.class, ProtoModel074Encoder.INSTANCE);
        registry.register(ProtoModel075.class, ProtoModel075Encoder.INSTANCE);
        registry.register(ProtoModel076.class, ProtoModel076Encoder.INSTANCE);
        registry.register(ProtoModel077.class, ProtoModel077Encoder.INSTANCE);
        registry.register(ProtoModel078.class, ProtoModel078Encoder.INSTANCE);
        registry.register(ProtoModel079.class, ProtoModel079Encoder.INSTANCE);
        registry.register(ProtoModel080.class, ProtoModel080Encoder.INSTANCE);
        registry.register(ProtoModel081.class, ProtoModel081Encoder.INSTANCE);
        registry.register(ProtoModel082.class, ProtoModel082Encoder.INSTANCE);
        // ProtoNoopStub, another empty class, is the key for ProtoModel083Encoder in place of a
        // ProtoModel083 key.
        registry.register(ProtoNoopStub.class, ProtoModel083Encoder.INSTANCE);
        registry.register(ProtoModel084.class, ProtoModel084Encoder.INSTANCE);
        registry.register(ProtoModel085.class, ProtoModel085Encoder.INSTANCE);
        registry.register(ProtoModel086.class, ProtoModel086Encoder.INSTANCE);
        // BaseBinding5.INSTANCE is the value for ProtoModel087.
        registry.register(ProtoModel087.class, BaseBinding5.INSTANCE);
        registry.register(ProtoModel088.class, ProtoModel088Encoder.INSTANCE);
        registry.register(ProtoModel089.class, ProtoModel089Encoder.INSTANCE);
        registry.register(ProtoModel090.class, ProtoModel090Encoder.INSTANCE);
        registry.register(ProtoModel091.class, ProtoModel091Encoder.INSTANCE);
        registry.register(ProtoModel092.class, ProtoModel092Encoder.INSTANCE);
        registry.register(ProtoModel093.class, ProtoModel093Encoder.INSTANCE);
        registry.register(ProtoModel094.class, ProtoModel094Encoder.INSTANCE);
        registry.register(ProtoModel095.class, ProtoModel095Encoder.INSTANCE);
        registry.register(ProtoModel096.class, ProtoModel096Encoder.INSTANCE);
        registry.register(ProtoModel097.class, ProtoModel097Encoder.INSTANCE);
        registry.register(ProtoModel098.class, ProtoModel098Encoder.INSTANCE);
        registry.register(ProtoModel099.class, ProtoModel099Encoder.INSTANCE);
        registry.register(ProtoModel100.class, ProtoModel100Encoder.INSTANCE);
        registry.register(ProtoModel101.class, ProtoModel101Encoder.INSTANCE);
        registry.register(ProtoModel102.class, ProtoModel102Encoder.INSTANCE);
        registry.register(ProtoModel103.class, ProtoModel103Encoder.INSTANCE);
        registry.register(ProtoModel104.class, ProtoModel104Encoder.INSTANCE);
        // ProtoEmptyStub is the key for ProtoModel105Encoder; it is the last of the four keys that
        // break the ProtoModel numbering.
        registry.register(ProtoEmptyStub.class, ProtoModel105Encoder.INSTANCE);
        registry.register(ProtoModel106.class, ProtoModel106Encoder.INSTANCE);
        registry.register(ProtoModel107.class, ProtoModel107Encoder.INSTANCE);
        // The list ends at ProtoModel108. A new message type needs one more line here with its
        // class and its encoder instance.
        registry.register(ProtoModel108.class, ProtoModel108Encoder.INSTANCE);
    }
}
