package kr.co.dratelix.aossecure.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.hoho.android.usbserial.util.SerialInputOutputManager;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kr.co.dratelix.aossecure.error.StatusRuntimeException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.IcReaderStandIn;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class IcReaderUsbTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        IcReader.getInstance().disconnect();
        StandIns.reset();
    }

    @Test
    public void ackReturnsTheIdentityOfTheReaderFoundOnUsb() throws Exception {
        UsbDevice device = StandIns.attachReader(context, new IcReaderStandIn("KC12345678", "240130", "1001", "KCPREADER"));
        IcReader reader = IcReader.getInstance();
        reader.setUsbManager(context.getSystemService(UsbManager.class));
        reader.connect(device.getDeviceName(), "115200", "1027", "24577", "IC Reader");

        BlockingQueue<byte[]> answers = new LinkedBlockingQueue<>();
        reader.setSerialCallbacks(new SerialInputOutputManager.Listener() {
            @Override
            public void onNewData(byte[] data) {
                answers.add(data);
            }

            @Override
            public void onRunError(Exception e) {
            }
        }, (data, size) -> Unit.INSTANCE);
        reader.sendAck();

        byte[] answer = answers.poll(5, TimeUnit.SECONDS);
        assertNotNull("no answer to A0", answer);
        assertTrue(reader.isSuccessResponse(answer));
        assertEquals(answer[answer.length - 1], reader.calcLrcSkipTail(answer, answer.length));
        assertEquals("KC12345678" + "240130" + "1001" + "###KCPREADER", new String(answer, 6, 32, StandardCharsets.US_ASCII));
    }

    @Test
    public void connectWithoutTheDeviceOnUsbReportsReaderNotFound() throws Exception {
        IcReader reader = IcReader.getInstance();
        reader.setUsbManager(context.getSystemService(UsbManager.class));
        try {
            reader.connect(StandIns.READER_DEVICE, "115200", "1027", "24577", "IC Reader");
            fail("connected to a reader that is not attached");
        } catch (StatusRuntimeException e) {
            assertEquals(StatusRuntimeException.class, e.getClass());
            assertTrue(e.getResDesc().equals(IcReader.ResCode.RES_ERR_IC_READER_NOT_FOUND.getDesc()));
        }
    }
}
