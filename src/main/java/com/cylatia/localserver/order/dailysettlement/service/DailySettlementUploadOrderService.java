/*
 * Turns one work day's orders into a single zip of numbered JSON files and uploads it to OSS. It
 * then writes the object key, order count and amount total back into the settlement DTO. The
 * verify path takes such a DTO, downloads and unpacks the zip, re-reads every order and compares
 * the count and amount sum against the values written back. Local files live under a base
 * directory taken from a static field that a system property can override. Each method deletes its
 * temporary files after use.
 */
package com.cylatia.localserver.order.dailysettlement.service;

import com.alibaba.fastjson2.JSON;
import com.google.common.collect.Lists;
import com.cylatia.kaci.aliyun.oss.common.service.OSSService;
import com.cylatia.localserver.order.dailysettlement.convert.OrderCenterOrderConvert;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.Pos2OrderCenterInfoDto;
import com.cylatia.localserver.order.dailysettlement.dto.PosOrderCoverDto;
import com.cylatia.localserver.order.dailysettlement.oss.OssInstance;
import com.cylatia.localserver.order.dailysettlement.oss.StsOssInstance;
import com.cylatia.localserver.order.dailysettlement.oss.StsOssProperties;
import com.cylatia.localserver.order.dailysettlement.vo.OrderCenterCheckResult;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

@Slf4j
public class DailySettlementUploadOrderService {

    private static final String OSS_FILE_PREFIX = "order/boh/pos_daily_settlement/";
    /**
     * Default root for local files. getDataPath overwrites this field in place, so an override or
     * a trailing slash it adds persists for later calls.
     */
    private static String DATA_PATH = "/tmp/pos-localserver";

    /**
     * 获取数据文件目录
     */
    private static String getDataPath() {

        // A non-blank "dataPath" system property takes precedence on every call. With no property
        // set, the result is "/tmp/pos-localserver/order_daily_settlement/".
        if (StringUtils.isNotBlank(System.getProperty("dataPath"))) {
            DATA_PATH = System.getProperty("dataPath");
        }
        if (!DATA_PATH.endsWith("/")) {
            DATA_PATH = DATA_PATH + "/";
        }

        return DATA_PATH + "order_daily_settlement/";
    }

    /**
     * 执行日结相关业务
     */
    public void doPosOrderDailySettlement(Pos2OrderCenterInfoDto coverDto, List<CloudOrderAddDto> cloudOrderDtoList,
                                          Integer onceUploadNum, StsOssProperties ossProperties) throws Exception {

        // 将CloudOrderDto格式转为订单中心数据格式
        List<PosOrderCoverDto> orderCenterOrderDtoList = OrderCenterOrderConvert.convert2OrderCenterDto(cloudOrderDtoList);
        // Splits the orders into consecutive chunks of onceUploadNum. For example, 2500 orders
        // with a size of 1000 give chunks of 1000, 1000 and 500, written as 0.json, 1.json and
        // 2.json. Guava rejects a size below 1, and an empty order list gives no chunks and a zip
        // with no entries.
        List<List<PosOrderCoverDto>> orderList = Lists.partition(orderCenterOrderDtoList, onceUploadNum);
        // 开始生成文件和压缩等操作
        // 创建工作目录
        String baseDir = getDataPath();
        // workDate is placed straight into both the directory name and the zip name. For example,
        // 7 gives "<base>7/" and "<base>7.zip".
        Long workDirDate = coverDto.getWorkDate();
        // 日结切分文件存放目录
        String workDir = baseDir + workDirDate + "/";
        Path workDirPath = Paths.get(workDir);
        // Both paths are checked against the base before anything is created, so a workDate that
        // resolves outside the base stops the run with an exception.
        checkWithinBaseDir(Paths.get(baseDir), workDirPath);
        checkWithinBaseDir(Paths.get(baseDir), Paths.get(baseDir + workDirDate + ".zip"));

        if (!Files.exists(workDirPath)) {
            Files.createDirectories(workDirPath);
        }
        //开始生成对应的json文件
        for (int i = 0; i < orderList.size(); i++) {
            //对于第i份文件将对应的订单排进去
            String dataJson = JSON.toJSONString(orderList.get(i));
            // The file index matches the chunk index, and the zip loop below relies on the same
            // names to find each file again.
            String jsonUrl = workDir + i + ".json";
            Path jsonPath = Paths.get(jsonUrl);
            //在工作空间内生成文件
            try (BufferedWriter writer = Files.newBufferedWriter(jsonPath)) {
                writer.write(dataJson);
            } catch (IOException e) {
                log.error("创建日结json文件异常. url={}", jsonUrl, e);
                throw new Exception("创建日结json文件异常", e);
            }
        }
        //对于文件进行压缩
        //生成zip文件
        String zipUrl = baseDir + workDirDate + ".zip";
        Path zipPath = Paths.get(zipUrl);
        // Entries are added in index order with the same names as the files. Closing the stream at
        // the end of the try writes the zip's central directory before the file is read again.
        try (FileOutputStream fos = new FileOutputStream(zipPath.toFile());
             ZipOutputStream zipOut = new ZipOutputStream(new BufferedOutputStream(fos))) {
            for (int i = 0; i < orderList.size(); i++) {
                String jsonName = i + ".json";
                Path jsonPath = Paths.get(workDir + i + ".json");
                zipOut.putNextEntry(new ZipEntry(jsonName));
                Files.copy(jsonPath, zipOut);
                zipOut.closeEntry();
            }
        } catch (IOException e) {
            // 记录异常并抛出错误
            log.error("创建日结zip文件异常. url={}", zipUrl, e);
            throw new Exception("创建日结zip文件异常", e);
        }
        // 将zip上传到公开的bucket下
        // 计算ZIP文件的CRC32校验值
        long crc32 = FileUtils.checksumCRC32(zipPath.toFile());
        coverDto.setChecksum(String.valueOf(crc32));
        // 上传到公开的bucket下
        // 上传ZIP文件
        StsOssInstance stsOssInstance = OssInstance.getStsOssInstance(ossProperties);
        // The key is prefix/groupId/orgId/workDate/data followed by a 14-digit timestamp and
        // ".zip". Each run therefore uploads a new object rather than replacing an earlier one.
        String objectKey = OSS_FILE_PREFIX + coverDto.getGroupId() + "/" + coverDto.getOrgId() + "/" + coverDto.getWorkDate() + "/data" +
                currentTimeDTByFormat() + ".zip";
        try (InputStream zipStream = Files.newInputStream(zipPath)) {
            stsOssInstance.uploadPublicBucket(objectKey, zipStream);
            log.info("上传日结文件到OSS成功. url={}", objectKey);
        } catch (IOException e) {
            log.error("上传日结文件到OSS异常. url={}", zipUrl, e);
            throw new Exception("Failed to upload ZIP file", e);
        } finally {
            // 清理文件资源
            try {
                // Runs whether the upload worked or not, so the local JSON files and zip never
                // outlive the call. A failed delete is only logged.
                FileUtils.deleteDirectory(workDirPath.toFile());
                FileUtils.delete(zipPath.toFile());
            } catch (Exception e) {
                log.error("删除文件异常. url={}", zipUrl, e);
            }
        }
        //回填日结信息
        coverDto.setFilePath(objectKey);
        coverDto.setOrderNum(orderCenterOrderDtoList.size());
        // The sum starts from zero, so an empty list gives 0 rather than failing.
        coverDto.setOrderSumAmount(orderCenterOrderDtoList.stream().map(temp -> temp.getPosOrderAddDto().getOrderTotalAmount()).reduce(BigDecimal.ZERO, BigDecimal::add));
    }

    /**
     * 获取日结文件并校验
     */
    public OrderCenterCheckResult getAndVerifyPosOrderDailySettlementInfo(Pos2OrderCenterInfoDto coverDto, String date, OSSService ossService) throws Exception {
        // The DTO must carry the object key set by the upload path. Without it there is nothing to
        // download.
        if (Objects.isNull(coverDto) || StringUtils.isEmpty(coverDto.getFilePath())) {
            log.error("pos上传的日结参数异常");
            throw new Exception("pos上传的日结参数异常");
        }
        // The date argument serves as the local base directory, with a slash added when missing.
        String baseDir = date;
        if (!date.endsWith("/")) {
            baseDir = baseDir + "/";
        }
        // The local file name is always data.zip under groupId/orgId/workDate, whatever the remote
        // key is called.
        String url = baseDir + coverDto.getGroupId() + "/" + coverDto.getOrgId() + "/" + coverDto.getWorkDate() + "/data.zip";
        log.info("下载的ZIP文件路径: {}", url);
        Path path = Paths.get(url);
        checkWithinBaseDir(Paths.get(baseDir), path);
        //保证父目录存在
        Path parentDir = path.getParent();
        System.out.println("parentDir is:" + parentDir.toString());
        if (!Files.exists(parentDir)) {
            Files.createDirectories(parentDir);
        }
        //将文件下载到指定路径
        ossService.downloadFromPublicBucket(coverDto.getFilePath(), path.toString());
        //解压文件
        String unzipUrl = parentDir + "/unzip";
        unzip(path.toString(), unzipUrl);
        //解压我将对应的文件读进来。
        Path targetPath = Paths.get(unzipUrl);
        //对于文件进行读取
        //文件读入订单
        OrderCenterCheckResult result = new OrderCenterCheckResult();
        // Only top-level files ending in .json are read, and nested folders are ignored. listFiles
        // returns null when the folder does not exist, so requireNonNull fails fast in that case.
        for (File unzipRes : Objects.requireNonNull(targetPath.toFile().listFiles())) {
            //对于被解压的文件进行读取
            if (unzipRes.isFile() && unzipRes.getName().endsWith(".json")) {
                //读取订单数据
                byte[] jsonBytes = Files.readAllBytes(unzipRes.toPath());
                String jsonContent = new String(jsonBytes);
                //对于数据进行赋值
                List<PosOrderCoverDto> orderCoverDtoList = JSON.parseArray(jsonContent, PosOrderCoverDto.class);
                result.getPosOrderCoverDtoList().addAll(orderCoverDtoList);
            }
        }
        int totalOrderNum = result.getPosOrderCoverDtoList().size();
        BigDecimal tmpSum = result.getPosOrderCoverDtoList().stream().map(temp -> temp.getPosOrderAddDto().getOrderTotalAmount()).reduce(BigDecimal.ZERO, BigDecimal::add);
        result.setTotalOrderNum(totalOrderNum);
        result.setTotalOrderAmount(tmpSum);
        // 对于订单数量以及流水总额进行校验
        if (totalOrderNum != coverDto.getOrderNum() || tmpSum.compareTo(coverDto.getOrderSumAmount()) != 0) {
            result.setIsSuccess(false);
        } else {
            result.setIsSuccess(true);
        }
        //删除文件
        FileUtils.deleteDirectory(targetPath.toFile());
        FileUtils.delete(path.toFile());
        return result;
    }

    //文件进行解压
    private void unzip(String zipFilePath, String destDirectory) {
        File destDir = new File(destDirectory);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath))) {
            ZipEntry entry = zipIn.getNextEntry();
            while (entry != null) {
                String filePath = destDirectory + File.separator + entry.getName();
                // 跳过解压路径超出目标目录的条目
                if (!new File(filePath).getCanonicalPath().startsWith(destDir.getCanonicalPath() + File.separator)) {
                    zipIn.closeEntry();
                    entry = zipIn.getNextEntry();
                    continue;
                }
                if (!entry.isDirectory()) {
                    writeToFile(zipIn, filePath);
                } else {
                    File dir = new File(filePath);
                    dir.mkdirs();
                }
                zipIn.closeEntry();
                entry = zipIn.getNextEntry();
            }
        } catch (IOException e) {
            log.error("解压日结文件异常. url={}", zipFilePath, e);
            // Read errors are rethrown unchecked, so callers of unzip do not have to declare
            // IOException.
            throw new UncheckedIOException("解压日结文件异常", e);
        }
    }

    //从输入流中将数据写入
    private void writeToFile(ZipInputStream zipIn, String filePath) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(filePath)) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            // ZipInputStream reads only the current entry and returns -1 at its end. Each call
            // therefore writes exactly one entry's bytes, in 1024-byte chunks.
            while ((bytesRead = zipIn.read(buffer)) > 0) {
                fos.write(buffer, 0, bytesRead);
            }
        }
    }

    private static void checkWithinBaseDir(Path baseDir, Path target) throws Exception {
        Path normalizedBase = baseDir.toAbsolutePath().normalize();
        // Both paths are made absolute and normalized before Path.startsWith compares them by name
        // elements. For example, "base/../x" resolves outside "base" and is rejected.
        if (!target.toAbsolutePath().normalize().startsWith(normalizedBase)) {
            log.error("日结文件路径超出工作目录. path={}", target);
            throw new Exception("日结文件路径超出工作目录");
        }
    }

    private Long currentTimeDTByFormat() {
        // The pattern yields 14 digits in the JVM's default time zone. These always fit in a long.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String formattedDate = formatter.format(new Date(System.currentTimeMillis()));
        return Long.parseLong(formattedDate);
    }

}
