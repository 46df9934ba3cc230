// One JSON-RPC call to the local chain, for deploy.js and the faucet stand-in.
const rpc = process.env.RPC || 'http://127.0.0.1:8545';

async function call(method, params) {
  const res = await fetch(rpc, {
    method: 'POST',
    headers: { 'content-type': 'application/json' },
    body: JSON.stringify({ jsonrpc: '2.0', id: 1, method, params }),
  });
  const body = await res.json();
  if (body.error) throw new Error(method + ': ' + body.error.message);
  return body.result;
}

module.exports = { call };
